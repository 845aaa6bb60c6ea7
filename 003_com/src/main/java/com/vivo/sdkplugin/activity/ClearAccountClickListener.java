/*
 * On click, empties the password field only; the account field keeps its text.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class ClearAccountClickListener implements View.OnClickListener {
	ClearAccountClickListener(LoginActivity loginactivity) {
		this.activity = loginactivity;
	}

	public final void onClick(View view) {
		activity.passwordInput.setText("");

	}

	private LoginActivity activity;
}
