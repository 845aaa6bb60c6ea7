/*
 * Turns the server reply to an email-based password reset into a message for
 * FindPasswordActivity's mainHandler. It sends 10 when stat is 200 and 11 otherwise, with the
 * server's msg or the no-network text as msg.obj. FindPasswordHandler answers 10 with dialog 2 and
 * 11 with a short toast.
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

final class FindByEmailResponder implements HttpResponed {
    private FindPasswordActivity activity;

    FindByEmailResponder(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void respond(HttpConnect httpconnect, Object obj, int connStatus, Bitmap bitmap) {
    }

    @Override
    public final void respond(HttpConnect httpconnect, Object obj, int connStatus, String in) {
    	 Log.d("FindPasswordActivity", "FindPasswordByEmailResponed,connStatus=" + connStatus + ", in=" + in);
        int stat;
        // The connection is closed first, before the status or body is examined.
        httpconnect.disconnect();
        Message message = this.activity.mainHandler.obtainMessage();
        if (connStatus == 300) {
            try {
                JSONObject jobject = new JSONObject(in);
                stat = jobject.getInt("stat");
                // obj is set before the stat test, so both outcomes carry the server's message
                // text.
                message.obj = jobject.getString("msg");
                if (stat == 200) {
                	message.what = 10;
                } else {
                	message.what = 11;
                }
                
            } catch (JSONException je) {
                je.printStackTrace();
                message.what = 11;
                // A body that is not valid JSON, or that lacks stat or msg, is shown with the
                // no-network text.
                message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_no_network_title"));
            }
        } else {
            message.what = 11;
            message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_no_network_title"));
        }
        this.activity.mainHandler.sendMessage(message);
    }
}
