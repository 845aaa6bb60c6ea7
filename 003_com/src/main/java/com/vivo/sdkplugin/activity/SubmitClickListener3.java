package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * Commits the typed verify code, in the background (a dialog says so when offline).
 */
final class SubmitClickListener3 implements View.OnClickListener {
	private VerifyPhoneNumActivity activity;

	SubmitClickListener3(VerifyPhoneNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		VerifyPhoneNumActivity.startBackgroundTask(activity, 19);
	}
}
