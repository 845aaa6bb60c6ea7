package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * Asks the server for a new verify code, in the background (a dialog says so when offline).
 */
final class GetVerifyCodeClickListener implements View.OnClickListener {
	private VerifyPhoneNumActivity activity;

	GetVerifyCodeClickListener(VerifyPhoneNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		VerifyPhoneNumActivity.startBackgroundTask(activity, 20);
	}
}
