package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * The title's back button leaves the verification screen.
 */
final class BackClickListener2 implements View.OnClickListener {
	private VerifyPhoneNumActivity activity;

	BackClickListener2(VerifyPhoneNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
