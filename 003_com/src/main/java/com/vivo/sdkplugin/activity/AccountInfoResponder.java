/*
 * Handles the text reply of an account-info request for AccountPersonalCenterActivity. It closes
 * the connection, turns the status and JSON body into a Message and sends it to the activity's
 * handler. On success it also stores the phone number and security questions on the activity's
 * accountInfo. The bitmap overload does nothing.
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

final class AccountInfoResponder implements HttpResponed {
    private AccountPersonalCenterActivity activity;

    AccountInfoResponder(AccountPersonalCenterActivity owner) {
        this.activity = owner;
    }

    public final void respond(HttpConnect connect, Object tag, int status, Bitmap bitmap) {
    }

    public final void respond(HttpConnect connect, Object tag, int status, String response) {
        connect.disconnect();
        // A finishing activity gets no message at all; the reply is only logged.
        if(this.activity.isFinishing()) {
            Log.d("AccountPersonalCenterActivity", "Finishing");
        } else {
            Message message = this.activity.handler.obtainMessage();
            Log.d("AccountPersonalCenterActivity", "connStatus=" + status + ", RegisteResponed.in=" + response);
            // Only status 300 is parsed, and 202 maps to the no-network text. Any other status
            // still sends the message, with what and obj left as obtainMessage gave them.
            if(status == 300) {
                try {
                    JSONObject json = new JSONObject(response);
                    int stat = json.getInt("stat");
                    switch(stat) {
                    case 200:
                        message.what = 34;
                        String questionString = json.getString("question");
                        // The question field is first read as text. Only when that text is not
                        // blank is it read again as a JSON array, kept on the activity and turned
                        // into the stored string by trimQuestions; otherwise the raw text is
                        // stored.
                        if(questionString != null && !questionString.trim().equals("")) {
                            this.activity.questionArray = json.getJSONArray("question");
                            questionString = this.activity.accountInfo.trimQuestions(this.activity.questionArray);
                        }
                        String phoneNum = json.getString("phonenum");
                        this.activity.accountInfo.setPhoneName(phoneNum);
                        this.activity.accountInfo.setQuesTion(questionString);
                        break;
                    default:
                        message.obj = json.getString("msg");
                        message.what = 35;
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing stat, question, phonenum or msg key lands here
                    // and is reported like a network failure (what 13).
                    e.printStackTrace();
                    message.what = 13;
                    message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_no_network_title"));
                }
            } else if(status == 202) {
                message.what = 13;
                message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_no_network_title"));
            }
            Log.d("AccountPersonalCenterActivity", "message.obj =" + message.obj);
            this.activity.handler.sendMessage(message);
        }
    }
}
