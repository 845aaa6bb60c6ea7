/*
 * Handles the server reply that fetches security questions for FindPasswordActivity. It stores the
 * questions in the activity's questionType, then sends mainHandler message 14 on success or 15
 * with an error text otherwise. FindPasswordHandler answers 14 by opening question dialog 4 with
 * type 3.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class FindByQuestionResponder implements HttpResponed {
    private FindPasswordActivity activity;

    FindByQuestionResponder(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void respond(HttpConnect httpconnect, Object obj, int connStatus, Bitmap bitmap) {
    }

    @Override
    public final void respond(HttpConnect httpconnect, Object obj, int connStatus, String in) {
    	Log.d("FindPasswordActivity", "connStatus=" + connStatus +", FindPasswordByQuestionResponed.in=" +  in);
        int stat;
        httpconnect.disconnect();
        Message message = this.activity.mainHandler.obtainMessage();
        if (connStatus == 300) {
            try {
                JSONObject jobject = new JSONObject(in);
                stat = jobject.getInt("stat");
                // question is read before stat is checked, so a reply that lacks it becomes a
                // failure even if stat is 200.
                this.activity.questionType = jobject.getString("question");
                if (!(this.activity.questionType == null || this.activity.questionType.trim().equals(""))) {
                    // Non-blank questions are replaced by accountManager.trimQuestions applied to
                    // the same field read as a JSON array. If that field is not an array, the
                    // JSONException path reports failure.
                    this.activity.questionType = this.activity.accountManager.trimQuestions(jobject.getJSONArray("question"));
                    VivoLog.e("----------questions: " + this.activity.questionType);
                }
                if (stat == 200) {
                	// No obj is set here; case 14 in FindPasswordHandler does not read one.
                	message.what = 14;
                } else {
                	message.obj = jobject.getString("msg");
                	message.what = 15;
                }
                
            } catch (JSONException je) {
                je.printStackTrace();
                message.what = 15;
                message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_no_network_title"));
            }
        } else {
            message.what = 15;
            message.obj = this.activity.getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_no_network_title"));
        }
        this.activity.mainHandler.sendMessage(message);
    }
}
