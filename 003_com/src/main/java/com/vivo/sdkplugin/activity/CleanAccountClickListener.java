package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

/** Clears the account and, with it, the password that belonged to it. */
final class CleanAccountClickListener implements OnClickListener {
	private LoginActivity activity;

	CleanAccountClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.fillAccount("", "");
		activity.passwordFilled = false;
	}
}
