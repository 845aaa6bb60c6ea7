package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer when the typed verify code is committed: stat 200 sends 9, another stat 10 (both with the server's
 * text), an unreadable answer or no connection 13.
 */
final class VerifyPhoneCommitCallback implements HttpResponed {
	private VerifyPhoneNumActivity activity;

	VerifyPhoneCommitCallback(VerifyPhoneNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, String body) {
		connect.disconnect();
		if (activity.isFinishing()) {
			return;
		}
		Message msg = activity.handler.obtainMessage(13);
		if (connStatus == 300) {
			try {
				JSONObject json = new JSONObject(body);
				msg.what = json.optInt("stat") == 200 ? 9 : 10;
				msg.obj = json.optString("msg", null);
			} catch (JSONException e) {
				msg.what = 13;
			}
		}
		activity.handler.sendMessage(msg);
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, Bitmap bitmap) {
	}
}
