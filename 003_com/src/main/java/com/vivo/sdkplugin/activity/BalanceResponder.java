/*
 * Handles the reply of a balance request for AccountPersonalCenterActivity. It closes the
 * connection, stores the V-coin and ticket balances on the activity when respCode is 200, and
 * always sends one Message to the activity's handler.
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

final class BalanceResponder implements HttpResponed {
    private AccountPersonalCenterActivity activity;

    BalanceResponder(AccountPersonalCenterActivity owner) {
        this.activity = owner;
    }

    public final void respond(HttpConnect connect, Object tag, int status, Bitmap bitmap) {
    }

    public final void respond(HttpConnect connect, Object tag, int status, String response) {
        connect.disconnect();
        Message message = this.activity.handler.obtainMessage();
        Log.d("AccountPersonalCenterActivity", "connStatus=" + status + ", RegisteResponed.in=" + response);
        if(status == 300) {
            try {
                JSONObject json = new JSONObject(response);
                int respCode = json.getInt("respCode");
                // respMsg is set before the code is checked, so both the success message (what 21)
                // and the failure message (what 22) carry the server's text.
                message.obj = json.getString("respMsg");
                switch(respCode) {
                case 200:
                    message.what = 21;
                    // Balances are kept as the raw strings from the reply; the handler reads them
                    // from the activity fields, not from message.obj.
                    this.activity.vcoinBalance = json.getString("vcoinBalance");
                    this.activity.ticketBalance = json.getString("userTicketBalance");
                    break;
                default:
                    message.what = 22;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                message.what = 13;
                message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
            }
        } else if(status == 202) {
            Log.i("AccountPersonalCenterActivity", "message.obj =" + message.obj);
            message.what = 13;
            message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_get_data_network_error"));
        }
        this.activity.handler.sendMessage(message);
    }
}
