/*
 * Callback for the protocol request. It disconnects, then builds a message for the activity's
 * callbackHandler: code 2 with the page text when notifyType is 300, otherwise code 3 with a
 * localized network-error string. The bitmap overload does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

final class ProtocolHttpResponse implements HttpResponed {

    private RegisterProtocolActivity activity;

    ProtocolHttpResponse(RegisterProtocolActivity activity) {
        this.activity = activity;
    }

    public final void respond(HttpConnect connect, Object requestId, int notifyType, Bitmap bm) {
    }

    public final void respond(HttpConnect connect, Object requestId, int notifyType, String result) {
        // The connection is closed before the result is handed on, whichever way the request
        // ended.
        connect.disconnect();
        Message msg = activity.callbackHandler.obtainMessage();
        if (notifyType == 300) {
            msg.what = 2;
            msg.obj = result;
        } else {
            msg.what = 3;
            msg.obj = activity
                    .getString(MResource.getIdByName(this.activity.getApplication(), "string",
                            "vivo_get_data_network_error"));
        }
        activity.callbackHandler.sendMessage(msg);
    }
}
