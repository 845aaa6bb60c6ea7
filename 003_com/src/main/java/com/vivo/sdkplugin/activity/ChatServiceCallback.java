/*
 * Parses the online service's reply and posts its text to the feedback screen's handler as message
 * 4. Other replies post nothing, so the screen keeps its default text.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The online service answer ({"stat":200,"msg":text}); its text goes to the screen as message 4.
 * Other answers leave the screen's default text.
 */
final class ChatServiceCallback implements HttpResponed {
	private UserFeedBackActivity activity;

	ChatServiceCallback(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, String body) {
		connect.disconnect();
		// Nothing is parsed if the screen is closing or the status is anything other than 300. The
		// connection is still closed first, on every path.
		if (activity.isFinishing() || connStatus != 300) {
			return;
		}
		try {
			JSONObject json = new JSONObject(body);
			String text = json.optString("msg");
			// A missing "stat" reads as 0 and a missing "msg" reads as "", so either one drops the
			// reply without a message.
			if (json.optInt("stat") != 200 || TextUtils.isEmpty(text)) {
				return;
			}
			Message msg = activity.resultHandler.obtainMessage(4, text);
			activity.resultHandler.sendMessage(msg);
		} catch (JSONException e) {
			// A body that is not JSON is only logged and the screen is left unchanged.
			VivoLog.e("feedback", "chat service answer: " + e);
		}
	}

	@Override
	public void respond(HttpConnect connect, Object tag, int connStatus, Bitmap bitmap) {
	}
}
