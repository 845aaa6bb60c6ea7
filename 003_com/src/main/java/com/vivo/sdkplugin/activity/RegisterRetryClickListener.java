package com.vivo.sdkplugin.activity;

import android.view.View;

final class RegisterRetryClickListener implements View.OnClickListener {
	RegisterRetryClickListener(RegisterOneKeyActivity registeronekeyactivity) {
		this.activity = registeronekeyactivity;
	}

	public final void onClick(View view) {
		RegisterOneKeyActivity.access$3200(activity);
	}

	private RegisterOneKeyActivity activity;
}
