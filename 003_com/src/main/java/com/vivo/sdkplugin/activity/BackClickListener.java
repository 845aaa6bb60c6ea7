/*
 * Click listener for FindpwdVerifyPhoneNumActivity that closes the activity by calling finish
 * whenever the view is clicked.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	private FindpwdVerifyPhoneNumActivity activity;

	BackClickListener(FindpwdVerifyPhoneNumActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}
