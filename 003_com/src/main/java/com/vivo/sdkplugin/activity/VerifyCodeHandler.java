/*
 * Sends each request to VerifyPhoneNumActivity's static methods on the Looper passed to the
 * constructor; SubmitClickListener3 passes 19 to startBackgroundTask.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * VerifyPhoneNumActivity's background requests: 19 commits the typed code, 20 asks for a new one.
 */
final class VerifyCodeHandler extends Handler {
	private VerifyPhoneNumActivity activity;

	VerifyCodeHandler(VerifyPhoneNumActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 19:
			VerifyPhoneNumActivity.commitVerifyCode(activity);
			break;
		case 20:
			VerifyPhoneNumActivity.requestVerifyCode(activity);
			break;
		// Any other what value is ignored.
		default:
			break;
		}
	}
}
