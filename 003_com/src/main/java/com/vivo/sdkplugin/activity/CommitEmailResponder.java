/*
 * Maps the reply to a password-change request onto a message for the activity's changeHandler.
 * Status 300 is parsed as JSON: stat 200 gives what 27, any other stat gives 28, and both carry
 * the server's msg in obj. Unparseable JSON and status 202 both give what 13 with a network-error
 * string.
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

final class CommitEmailResponder implements HttpResponed {
    private SetPassWordActivity activity;

    CommitEmailResponder(SetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void respond(HttpConnect connect, Object data, int connStatus, Bitmap bitmap) {
    }

    @Override
    public void respond(HttpConnect connect, Object data, int connStatus, String json) {
        // The connection is released before any parsing, so the work below relies only on the json
        // string.
        connect.disconnect();
        Log.d("SetPassWordActivity", "connStatus=" + connStatus + ", CommitEmailResponed.in=" +
        json);
        Message msg = activity.changeHandler.obtainMessage();
        if (connStatus == 300) {
            try {
                JSONObject jsobj = new JSONObject(json);
                int stat = jsobj.getInt("stat");
                msg.obj = jsobj.getString("msg");
                switch (stat) {
                    case 200:
                        msg.what = 27;
                        break;
                    default:
                        msg.what = 28;
                        break;

                }
            } catch (JSONException e) {
                // Bad JSON takes the same code 13 as status 202, not the failure code 28, and its
                // text comes from the string resource rather than the body.
                e.printStackTrace();
                msg.what = 13;
                msg.obj =
                 activity.context.getString(MResource.getIdByName(activity.getApplication(), 
                        "string",
                "vivo_get_data_network_error"));
            }
        } else if (connStatus == 202) {
            // Status 202 is handled as a network failure, not as a server answer.
            msg.what = 13;
            msg.obj =
             activity.context.getString(MResource.getIdByName(activity.getApplication(), "string",
            "vivo_get_data_network_error"));
        }
        // A status other than 300 or 202 sets neither what nor obj, so the message goes out with
        // the defaults from obtainMessage.
        Log.d("SetPassWordActivity", "message.obj =" + msg.obj);
        activity.changeHandler.sendMessage(msg);
    }

}
