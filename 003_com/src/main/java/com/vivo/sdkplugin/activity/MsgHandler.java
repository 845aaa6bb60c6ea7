package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the login screen's main thread: what 0 (the account database is imported and upgraded)
 * starts the login check.
 */
final class MsgHandler extends Handler {
	private LoginActivity activity;

	MsgHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && !activity.isFinishing()) {
			activity.checkLogin();
		}
	}
}
