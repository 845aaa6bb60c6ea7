/*
 * Forwards each click to turnToRegisterActivity on the owning RegisterOneKeyActivity, whatever
 * view was clicked.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class RegisterActionClickListener implements View.OnClickListener {

	RegisterActionClickListener(RegisterOneKeyActivity registeronekeyactivity) {
		this.activity = registeronekeyactivity;
	}

	public final void onClick(View view) {
		activity.turnToRegisterActivity();
	}

	private RegisterOneKeyActivity activity;
}
