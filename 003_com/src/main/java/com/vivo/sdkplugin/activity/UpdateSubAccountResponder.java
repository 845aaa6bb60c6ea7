/*
 * Turns the reply to a nickname update into a message on the activity's handler. The message has
 * what 10 only when the status is 300 and stat is 200, and what 11 otherwise. obj holds the
 * server's msg or a network-error string, matching the codes SubAccountEditCommitUiHandler reads.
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

final class UpdateSubAccountResponder implements HttpResponed {
    private SubAccountEditCommitActivity activity;

    UpdateSubAccountResponder(SubAccountEditCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void respond(HttpConnect connect, Object o, int connStatus, Bitmap bitmap) {
    }

    @Override
    public void respond(HttpConnect connect, Object o, int connStatus, String json) {
        VivoLog.e("SubAccountEditCommitActivity", "-----CommitUpdateSubAccountResponed--------");
        VivoLog.e("SubAccountEditCommitActivity", "---connStatus: " + connStatus + " " + "json: " + json);
        // The connection is closed before the body is parsed.
        connect.disconnect();
        Message msg = activity.handler.obtainMessage();
        if(connStatus == 300) {
            try {
                JSONObject jsobj = new JSONObject(json);
                int stat = jsobj.getInt("stat");
                msg.obj = jsobj.getString("msg");
                switch (stat) {
                    // On stat 200 the cached subAccount takes the new nickname before the message
                    // is sent, so the handler already sees the updated object when it handles 10.
                    case 200:
                        msg.what = 10;
                        // update memory
                        activity.subAccount.setMnickname(activity.nickname);
                        break;
                    default:
                        msg.what = 11;
                        break;

                }
            } catch(JSONException e) {
                // Bad JSON, or a missing stat or msg, falls back to 11 with the resource text, and
                // the cached nickname is left unchanged.
                e.printStackTrace();
                msg.what = 11;
                msg.obj = activity.context.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_no_network_title"));
            }
        } else {
            msg.what = 11;
            msg.obj =  activity.context.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_no_network_title"));
        }
        activity.handler.sendMessage(msg);
    }

}
