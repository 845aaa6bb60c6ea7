/*
 * Turns the HTTP reply to an add-sub-account request into a message on the activity's
 * eventHandler. The message has what 7 only when the status is 300 and the JSON stat is 200, and
 * what 8 in every other case. obj holds either the server's msg text or a network-error string
 * resource.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class AddSubAccountResponder implements HttpResponed {
    private SubAccountAddCommitActivity activity;

    AddSubAccountResponder(SubAccountAddCommitActivity activity) {
        this.activity = activity;
    }

    /**
     * Image replies are ignored; only the String overload below does any work.
     */
    @Override
    public void respond(HttpConnect connect, Object o, int connStatus, Bitmap bitmap) {
    }

    @Override
    public void respond(HttpConnect connect, Object o, int connStatus, String json) {
        VivoLog.e("SubAccountAddCommitActivity", "-----CommitAddSubAccountResponed--------");
        VivoLog.e("SubAccountAddCommitActivity", "---connStatus: " + connStatus + " " + "json: " + json);
        // The connection is closed before parsing, so every branch below works from the json
        // string alone.
        connect.disconnect();
        Message msg = activity.eventHandler.obtainMessage();
        // Only status 300 carries a body worth parsing; e.g. stat 200 gives what 7, while stat 500
        // gives what 8 with the server's msg as the toast text.
        if(connStatus == 300) {
            try {
                JSONObject jsobj = new JSONObject(json);
                int stat = jsobj.getInt("stat");
                msg.obj = jsobj.getString("msg");
                switch (stat) {
                    case 200:
                        msg.what = 7;
                        break;
                    default:
                        msg.what = 8;
                        break;

                }
            } catch(JSONException e) {
                // A body that is not JSON, or that lacks stat or msg, reports failure 8 with the
                // same resource text as a bad connection status.
                e.printStackTrace();
                msg.what = 8;
                msg.obj = activity.hostContext.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_no_network_title"));
            }
        } else {
            msg.what = 8;
            msg.obj = activity.hostContext.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_no_network_title"));
        }
        activity.eventHandler.sendMessage(msg);
    }

}
