/*
 * Handles the server reply carrying sub-account info for PhoneRegisterCommitActivity and turns it
 * into one message for verifyCodeHandler. A 200 stat sends 14 with the whole reply text, which
 * PhoneRegisterCommitHandler parses for subinfo. Any other stat or a parse error sends 15, and
 * HTTP_ACCEPTED sends 13 with the network-error string.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

final class NickNameInfoCallback implements HttpResponed {
    private static final String TAG = "PhoneRegisterCommitActivity";

    private PhoneRegisterCommitActivity activity;

    NickNameInfoCallback(PhoneRegisterCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void respond(HttpConnect connect, Object caller, int connStatus, Bitmap result) {

    }

    @Override
    public void respond(HttpConnect connect, Object caller, int connStatus, String respStr) {
        connect.disconnect();
        // Once the activity is finishing, nothing is posted, so its handler does no work for a
        // closing screen; the connection is still closed above.
        if (activity.isFinishing()) {
            Log.d(TAG, "Finishing");
            return;
        }
        Message loginMsg = activity.verifyCodeHandler.obtainMessage();
        Log.d(TAG, "connStatus=" + connStatus);
        if (connStatus == 300) {
            try {
                JSONObject json = new JSONObject(respStr);
                int stat = json.getInt("stat");
                switch (stat) {
                    case 200:
                        loginMsg.what = 14;
                        // The raw string is passed rather than the parsed object, so the handler
                        // parses it again.
                        loginMsg.obj = respStr;
                        break;
                    default:
                        // msg is read only on failure; if it is missing, the catch below sends 15
                        // with the network-error text instead.
                        String errorMsg = json.getString("msg");
                        loginMsg.obj = errorMsg;
                        loginMsg.what = 15;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                loginMsg.what = 15;
                loginMsg.obj = activity.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_get_data_network_error"));
            }
        } else if (connStatus == HttpURLConnection.HTTP_ACCEPTED) {
            loginMsg.what = 13;
            loginMsg.obj = activity.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_get_data_network_error"));
        }
        activity.verifyCodeHandler.sendMessage(loginMsg);
    }
}
