package com.vivo.sdkplugin.activity;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
	LoginClickListener(LoginActivity loginactivity) {
		this.activity = loginactivity;
	}

	/**
	 * The view argument is ignored; every click goes to access$3900.
	 */
	public final void onClick(View view) {
		LoginActivity.access$3900(activity);

	}

	private LoginActivity activity;
}
