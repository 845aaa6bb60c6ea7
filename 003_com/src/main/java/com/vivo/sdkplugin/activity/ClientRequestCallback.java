package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.util.Log;

import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

/** The game-dynamic answer of the assist page: logged, nothing on the page depends on it. */
final class ClientRequestCallback implements HttpResponed {
	private AccountAssistWebViewActivity activity;

	ClientRequestCallback(AccountAssistWebViewActivity activity) {
		this.activity = activity;
	}

	public void respond(HttpConnect connect, Object tag, int connStatus, String body) {
		connect.disconnect();
		Log.d(activity.TAG, "gameDynamic connStatus=" + connStatus + ", in=" + body);
	}

	public void respond(HttpConnect connect, Object tag, int connStatus, Bitmap bitmap) {
	}
}
