/*
 * Handles the password-check reply for AccountPersonalCenterActivity. It closes the connection,
 * reduces the reply to a Message with what 119 for success or 120 for any failure, and sends
 * exactly one message to the activity's handler.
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

final class VerifyPasswordResponder implements HttpResponed {
    private AccountPersonalCenterActivity activity;

    VerifyPasswordResponder(AccountPersonalCenterActivity owner) {
        this.activity = owner;
    }

    public final void respond(HttpConnect connect, Object tag, int status, Bitmap bitmap) {
    }

    public final void respond(HttpConnect connect, Object tag, int status, String response) {
        Log.d("AccountPersonalCenterActivity", "-------------------VerifyPwdQueResponed--------------");
        Log.d("AccountPersonalCenterActivity", "connStatus=" + status + ", in=" + response);
        connect.disconnect();
        Message message = this.activity.handler.obtainMessage();
        // Any status other than 300 is a failure, shown with the no-network text.
        if(status != 300) {
            message.what = 120;
            message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_no_network_title"));
            this.activity.handler.sendMessage(message);
        } else {
            try {
                JSONObject json = new JSONObject(response);
                int stat = json.getInt("stat");
                AccountPersonalCenterActivity owner = this.activity;
                // The code value is not used, but a missing code key throws and so turns the reply
                // into a 120 failure.
                json.getString("code");
                // The server's msg is the message text for both outcomes; only stat 200 counts as
                // success.
                message.obj = json.getString("msg");
                if(stat == 200) {
                    message.what = 119;
                } else {
                    message.what = 120;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                message.what = 120;
                message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_no_network_title"));
            }
            this.activity.handler.sendMessage(message);
        }
    }
}
