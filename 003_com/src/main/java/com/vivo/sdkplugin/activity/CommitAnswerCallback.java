package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to committing the security questions: stat 200 sends message 2 (the screen returns
 * the questions and closes), another stat sends 3 with the server's text, no connection sends 13.
 */
final class CommitAnswerCallback implements HttpResponed {
	private BindQuestionActivity activity;

	CommitAnswerCallback(BindQuestionActivity activity) {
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
				msg.what = json.optInt("stat") == 200 ? 2 : 3;
				msg.obj = json.optString("msg");
			} catch (JSONException e) {
				msg.what = 3;
				msg.obj = activity.getString(MResource.getIdByName(activity.getApplication(),
						"string", "vivo_get_data_network_error"));
			}
		} else {
			msg.what = 13;
		}
		activity.uiHandler.sendMessage(msg);
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, Bitmap bitmap) {
	}
}
