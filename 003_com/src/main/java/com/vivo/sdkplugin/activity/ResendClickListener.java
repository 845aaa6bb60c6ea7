/*
 * Click listener for FindpwdVerifyPhoneNumActivity that asks for a new phone verification code by
 * posting through sendVerifyMessage on each click.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * Passes 20 to sendVerifyMessage; VerifyHandler maps 20 to requestPhoneVerifyCode.
 */
final class ResendClickListener implements View.OnClickListener {

	private FindpwdVerifyPhoneNumActivity activity;

	ResendClickListener(FindpwdVerifyPhoneNumActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.sendVerifyMessage(20);
	}
}
