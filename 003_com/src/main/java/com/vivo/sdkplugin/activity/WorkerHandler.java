package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The feedback screen's background work: 1 uploads the feedback, 5 asks for the online service
 * text.
 */
final class WorkerHandler extends Handler {
	private UserFeedBackActivity activity;

	WorkerHandler(UserFeedBackActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.uploadFeedback();
			break;
		case 5:
			activity.connectChatService();
			break;
		default:
			break;
		}
	}
}
