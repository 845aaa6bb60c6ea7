/*
 * Turns the HTTP reply to an add request into a message for SubAccountActivity.eventHandler, using
 * code 5 or 6, the codes SubAccountResultHandler handles for an add. Only the String overload of
 * respond does anything; the Bitmap overload is empty.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class SubAccountAddResponder implements HttpResponed {
    private SubAccountActivity activity;

    SubAccountAddResponder(SubAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void respond(HttpConnect connection, Object o, int connStatus, Bitmap bitmap) {

    }

    @Override
    public final void respond(HttpConnect connection, Object o, int connStatus, String json) {
        connection.disconnect();
        int state;
        JSONObject jsonobject;
        Message msg = this.activity.eventHandler.obtainMessage();
        Log.i("CommitAccountNumResponed", "CommitAccountNumResponed"+json+"connStatus"+connStatus);
        // Only a connStatus of 300 is parsed. Any other status, or JSON that lacks stat or msg,
        // becomes code 6 with the no-network string.
        if (connStatus == 300) {
            try {
                jsonobject = new JSONObject(json);
                state = jsonobject.getInt("stat");
                // msg is read before stat is tested, so even a reply with stat 200 but no msg ends
                // as code 6.
                String message=jsonobject.getString("msg");
                // With stat 200, code 5 carries the whole reply serialized again, because openid
                // and token are read from its top level later. Any other stat sends code 6 with
                // the server's msg.
                if (state == 200) {
                    msg.what = 5;
                    msg.obj = jsonobject.toString();
                } else {
                    msg.obj = message;
                    msg.what = 6;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                msg.what = 6;
                msg.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_no_network_title"));
            }
        } else {
            msg.what = 6;
            msg.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_no_network_title"));
        }
        this.activity.eventHandler.sendMessage(msg);
    }

}
