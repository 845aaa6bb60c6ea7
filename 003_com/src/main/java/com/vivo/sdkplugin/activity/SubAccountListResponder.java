/*
 * Parses the reply to a sub-account list request, fills SubAccountActivity's list state and posts
 * code 0 or 1 to its eventHandler. The activity's fields are written here, on the thread that
 * calls respond, before the message is sent.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.adapter.SubAccountJsonPaser;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class SubAccountListResponder implements HttpResponed {
    private SubAccountActivity activity;

    SubAccountListResponder(SubAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void respond(HttpConnect connection, Object o, int connStatus, Bitmap bitmap) {

    }

    @Override
    public final void respond(HttpConnect connection, Object o, int connStatus, String json) {
        connection.disconnect();
        int state;
        JSONObject jsonObj;
        Message msg = this.activity.eventHandler.obtainMessage();
        Log.i("CommitAccountNumResponed", "CommitAccountNumResponed" + json + "connStatus" + connStatus);
        // Any status but 300, or JSON that lacks stat or msg, gives code 1 with the no-network
        // string.
        if (connStatus == 300) {
            try {
                jsonObj = new JSONObject(json);
                state = jsonObj.getInt("stat");
                // msg is read for every parsed reply, so code 1 from a non-200 stat carries the
                // server's own text.
                msg.obj = jsonObj.getString("msg");
                if (state == 200) {
                    msg.what = 0;
                    this.activity.jsonParser = new SubAccountJsonPaser(json);
                    try {
                        // submax and subcount are optional. If one is missing, the error is
                        // printed and the old value stays; subMax is set before subCount is read.
                        this.activity.subMax = jsonObj.getInt("submax");
                        this.activity.subCount = jsonObj.getInt("subcount");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    this.activity.subAccounts = this.activity.jsonParser.getSubAccount();
                    // dataList is cleared and refilled in place, not replaced, so the same list
                    // object is kept.
                    this.activity.dataList.clear();
                    this.activity.dataList.addAll(this.activity.subAccounts);
                    Log.i("SubAccountActivity", "mSubAccountList" + this.activity.subAccounts);
                } else {
                    msg.what = 1;
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                msg.what = 1;
                msg.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_no_network_title"));
            }
        } else {
            msg.what = 1;
            msg.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_no_network_title"));
        }
        this.activity.eventHandler.sendMessage(msg);
    }
}
