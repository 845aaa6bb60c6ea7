package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer when a new verify code is asked for: stat 200 sends 21, another stat 22 (both with the server's
 * text), an unreadable answer or no connection 13.
 */
final class GetVerifyCodeCallback implements HttpResponed {
	private VerifyPhoneNumActivity activity;

	GetVerifyCodeCallback(VerifyPhoneNumActivity activity) {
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
				msg.what = json.optInt("stat") == 200 ? 21 : 22;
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
