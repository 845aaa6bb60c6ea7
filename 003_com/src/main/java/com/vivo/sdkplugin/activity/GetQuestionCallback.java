/*
 * Handles the system question list for the bind-questions screen. It stores the array on the
 * activity and posts message 36, or posts 37 with the server's text. No connection posts 13.
 * Nothing is posted if the screen is closing.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The system question list ({"stat":200,"question":[{"question":...},...]}). On success the list is
 * kept and message 36 opens the choice dialog; a refusal sends 37 with the server's text, no
 * connection sends 13.
 */
final class GetQuestionCallback implements HttpResponed {
	private BindQuestionActivity activity;

	GetQuestionCallback(BindQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, String body) {
		connect.disconnect();
		if (activity.isFinishing()) {
			return;
		}
		Message msg = activity.uiHandler.obtainMessage();
		if (connStatus == 300) {
			try {
				JSONObject json = new JSONObject(body);
				if (json.optInt("stat") == 200) {
					// `getJSONArray` throws when "question" is missing or is not an array. That
					// path goes to the catch and is reported as message 37 with the network-error
					// string, even though the stat was 200.
					activity.sysQuestionArray = json.getJSONArray("question");
					msg.what = 36;
				} else {
					msg.what = 37;
					msg.obj = json.optString("msg");
				}
			} catch (JSONException e) {
				msg.what = 37;
				msg.obj = activity.getString(MResource.getIdByName(activity.getApplication(),
						"string", "vivo_get_data_network_error"));
			}
		} else {
			// Any status other than 300 is reported as 13 with no text.
			msg.what = 13;
		}
		activity.uiHandler.sendMessage(msg);
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, Bitmap bitmap) {
	}
}
