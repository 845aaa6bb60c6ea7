/*
 * Each click calls startTempLogin on the owning RegisterOneKeyActivity, ignoring the clicked view.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class RegisterRetryClickListener implements View.OnClickListener {
	RegisterRetryClickListener(RegisterOneKeyActivity registeronekeyactivity) {
		this.activity = registeronekeyactivity;
	}

	public final void onClick(View view) {
		activity.startTempLogin();
	}

	private RegisterOneKeyActivity activity;
}
