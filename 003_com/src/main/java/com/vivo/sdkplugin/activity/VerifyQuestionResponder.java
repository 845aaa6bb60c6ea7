/*
 * Processes the server's check of security-question answers for FindPasswordActivity. It stores
 * the returned code in verifyCode and posts 20 on success or 21 otherwise to mainHandler.
 * FindPasswordHandler answers 20 by starting the set-password step and 21 by reopening question
 * dialog 4 with type 6.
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

final class VerifyQuestionResponder implements HttpResponed {
    private FindPasswordActivity activity;

    VerifyQuestionResponder(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void respond(HttpConnect httpconnect, Object obj, int connStatus, Bitmap bitmap) {
    }

    @Override
    public final void respond(HttpConnect httpconnect, Object obj, int connStatus, String in) {
        Log.d("FindPasswordActivity", "-------------------VerifyPwdQueResponed--------------");
        Log.d("FindPasswordActivity", "connStatus=" + connStatus + ", in=" + in);
        int stat;
        httpconnect.disconnect();
        Message message = this.activity.mainHandler.obtainMessage();
        if (connStatus == 300) {
            try {
                JSONObject jobject = new JSONObject(in);
                stat = jobject.getInt("stat");
                // code is read before stat, so verifyCode is overwritten on failures too, and a
                // reply without code fails as a JSONException.
                this.activity.verifyCode = jobject.getString("code");
                message.obj = jobject.getString("msg");
                if (stat == 200) {
                    message.what = 20;
                } else {
                    message.what = 21;
                }
                
            } catch (JSONException je) {
                je.printStackTrace();
                message.what = 21;
                // Parse failures and failed connections also send 21, so the user is returned to
                // the question dialog in every failure case.
                message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_no_network_title"));
            }
        } else {
            message.what = 21;
            message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_no_network_title"));
        }
        this.activity.mainHandler.sendMessage(message);
    }
}
