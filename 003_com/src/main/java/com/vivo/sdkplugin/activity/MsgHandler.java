package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 0: the account database is ready (imported from the backup or none there), so the login can
 * start.
 */
final class MsgHandler extends Handler {
	private LoginActivity activity;

	MsgHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.checkLogin();
		}
	}
}
