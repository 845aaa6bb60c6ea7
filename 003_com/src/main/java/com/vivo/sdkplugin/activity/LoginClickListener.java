package com.vivo.sdkplugin.activity;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
	LoginClickListener(LoginActivity loginactivity) {
		this.activity = loginactivity;
	}

	/**
	 * The view argument is ignored; every click goes to showFindQuePopup.
	 */
	public final void onClick(View view) {
		activity.showFindQuePopup();

	}

	private LoginActivity activity;
}
