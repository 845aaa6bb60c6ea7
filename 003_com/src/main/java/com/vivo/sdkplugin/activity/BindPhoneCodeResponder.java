/*
 * Turns the HTTP reply to a bind-phone code request into one Message on the activity's
 * callbackHandler. respond closes the connection, parses the body only when connStatus is 300, and
 * picks message.what from the JSON "stat" field. When the body fails to parse, or connStatus is
 * 202, it sends code 13 with the network-error string. The Bitmap overload does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class BindPhoneCodeResponder implements HttpResponed {

    private BindPhoneActivity bindPhoneActivity;

    BindPhoneCodeResponder(BindPhoneActivity bindPhoneActivity) {
        this.bindPhoneActivity = bindPhoneActivity;
    }

    @Override
    public final void respond(HttpConnect conn, Object args, int connStatus, String returnValue) {
        conn.disconnect();
        // The message is always sent at the end, even when no branch sets what. For example, a
        // connStatus other than 300 or 202 goes out with what 0 and obj null.
        Message message = this.bindPhoneActivity.callbackHandler.obtainMessage();
        Log.d("BindPhoneActivityLog", "connStatus=" + connStatus + ", RegisteResponed.in=" + returnValue);
        if (connStatus == 300) {
            try {
                JSONObject jObj = new JSONObject(returnValue);
                int stat = jObj.getInt("stat");
                // The server "msg" text is kept as obj for every stat, including success.
                message.obj = jObj.getString("msg");
                switch (stat) {
                    case 200:
                        message.what = 21;
                        break;
                    default:
                        // Stat 554 keeps the server msg but leaves what at its default 0, so the
                        // handler sees neither 21 nor 22.
                        if (stat != 554) {
                            message.what = 22;
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not JSON, or lacks "stat" or "msg", is reported the same way as a
                // 202 reply.
                message.what = 13;
                message.obj = this.bindPhoneActivity.getString(this.bindPhoneActivity.getStringResId("vivo_get_data_network_error"));
            }
        } else if (connStatus == 202) {
            message.what = 13;
            message.obj = this.bindPhoneActivity.getString(this.bindPhoneActivity.getStringResId("vivo_get_data_network_error"));
        }
        Log.d("BindPhoneActivityLog", "message.obj =" + message.obj);
        this.bindPhoneActivity.callbackHandler.sendMessage(message);
    }

    @Override
    public final void respond(HttpConnect conn, Object args, int connStatus, Bitmap values) {
    	
    }
}
