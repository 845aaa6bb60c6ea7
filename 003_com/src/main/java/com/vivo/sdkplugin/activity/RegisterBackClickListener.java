/*
 * Each click calls turnToLoginActivity on the owning RegisterOneKeyActivity; the clicked view is
 * not read.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class RegisterBackClickListener implements View.OnClickListener {

	RegisterBackClickListener(RegisterOneKeyActivity registeronekeyactivity) {
		this.activity = registeronekeyactivity;
	}

	public final void onClick(View view) {
		activity.turnToLoginActivity();
	}

	private RegisterOneKeyActivity activity;
}
