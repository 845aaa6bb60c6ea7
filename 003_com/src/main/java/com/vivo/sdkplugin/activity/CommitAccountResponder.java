/*
 * Parses the server reply to an account lookup for FindPasswordActivity and reports it to
 * mainHandler as message 7 on success or 8 on failure. On success it first copies uuid, the three
 * recovery-option flags, email and phonenum into the activity. FindPasswordHandler's case 7 then
 * reads those values to choose the recovery path. Replies that parse also record an event under id
 * 019.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class CommitAccountResponder implements HttpResponed {
    private FindPasswordActivity activity;

    CommitAccountResponder(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void respond(HttpConnect httpconnect, Object obj, int connStatus, Bitmap bitmap) {
    }

    @Override
    public final void respond(HttpConnect httpconnect, Object obj, int connStatus, String in) {
    	Log.d("FindPasswordActivity", "CommitAccountNumResponed,connStatus=" + connStatus+", in=" + in);
        int stat;
        String msg = "";
        // The connection is closed before any parsing, whatever the status.
        httpconnect.disconnect();
        Message message = this.activity.mainHandler.obtainMessage();
        // 300 means the request completed
        if (connStatus == 300) {
            try {
                JSONObject jobject = new JSONObject(in);
                stat = jobject.getInt("stat");
                // msg is read before stat is checked, so a reply without msg fails as a
                // JSONException even when stat is 200.
                msg = jobject.getString("msg");
                message.obj = msg;
                if (stat == 200) {
                	message.what = 7;
                	this.activity.uuid = jobject.getString("uuid");
                	// Each flag is true only when its field equals 1; any other number counts as
                	// absent.
                	this.activity.hasEmailOption = jobject.getInt("hasEmail")==1;
                	this.activity.hasQuestionOption = jobject.getInt("hasPwdPro")==1;
                	this.activity.hasPhoneOption = jobject.getInt("hasPhoneNum")==1;
                	this.activity.email = jobject.getString("email");
                	this.activity.unusedText = jobject.getString("phonenum");
                	String eventValue1 = "1";
                	// For example, email yes, phone no and questions yes give the event value
                	// 1*#*hasEmail:truehasPhone:falsehasPwdPro:true.
                	String eventValue2 = "*#*hasEmail:" + this.activity.hasEmailOption + "hasPhone:" + this.activity.hasPhoneOption + "hasPwdPro:" + this.activity.hasQuestionOption;
                	FunctionUtils.saveEventValues("019", eventValue1 +eventValue2, this.activity.context);
                } else {
                	String eventValue1 = "0";
                	String eventValue2 = "msg:" + msg;
                	FunctionUtils.saveEventValues("019", eventValue1 +eventValue2, this.activity.context);
                	 message.what = 8;
                }
                
            } catch (JSONException je) {
                je.printStackTrace();
                message.what = 8;
                // A malformed reply is reported with the same no-network text as a failed
                // connection.
                message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_no_network_title"));
            }
        } else {
            message.what = 8;
            message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_no_network_title"));
        }
        this.activity.mainHandler.sendMessage(message);
    }
}
