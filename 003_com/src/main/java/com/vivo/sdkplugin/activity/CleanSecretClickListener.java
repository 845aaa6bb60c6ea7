package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

/** Clears the password. */
final class CleanSecretClickListener implements OnClickListener {
	private LoginActivity activity;

	CleanSecretClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.passwordInput.setText("");
		activity.passwordFilled = false;
		activity.cleanSecretBtn.setVisibility(View.GONE);
	}
}
