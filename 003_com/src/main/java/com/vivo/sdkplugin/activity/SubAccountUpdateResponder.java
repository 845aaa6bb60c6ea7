/*
 * Handles the reply to a sub-account rename. On success it copies the activity's pending nickname
 * onto currentSubAccount and posts code 10; otherwise it posts code 11 with an error text to the
 * activity's eventHandler.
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

final class SubAccountUpdateResponder implements HttpResponed {
    private SubAccountActivity activity;

    SubAccountUpdateResponder(SubAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void respond(HttpConnect connection, Object o, int connStatus, Bitmap bitmap) {

    }

    @Override
    public final void respond(HttpConnect connection, Object o, int connStatus, String json) {
        VivoLog.e("SubAccountActivity","-----CommitUpdateSubAccountResponed--------");
        VivoLog.e("SubAccountActivity","---connStatus: " + connStatus + " json: " + json);
        connection.disconnect();
        int state;
        JSONObject jsonobject;
        Message msg = this.activity.eventHandler.obtainMessage();
        // Any status but 300, or JSON that lacks stat or msg, posts code 11 with the no-network
        // string instead of the server's text.
        if (connStatus == 300) {
            try {
                jsonobject = new JSONObject(json);
                state = jsonobject.getInt("stat");
                // msg is read before stat is tested, so both 10 and 11 from a parsed reply carry
                // the server's text.
                msg.obj = jsonobject.getString("msg");
                if (state == 200) {
                    msg.what = 10;
                    // The local name changes only once the server accepts it. It uses
                    // activity.nickname, such as the value NicknameConfirmClickListener stores
                    // before sending.
                    this.activity.currentSubAccount.setMnickname(this.activity.nickname);
                } else {
                    msg.what = 11;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                msg.what = 11;
                msg.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_no_network_title"));
            }
        } else {
            msg.what = 11;
            msg.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_no_network_title"));
        }
        this.activity.eventHandler.sendMessage(msg);
    }

}
