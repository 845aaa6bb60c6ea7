package com.vivo.sdkplugin.activity;

import android.widget.PopupWindow;

final class LoginPopupDismissListener implements PopupWindow.OnDismissListener {
	LoginPopupDismissListener(LoginActivity loginactivity) {
		this.activity = loginactivity;
	}

	public final void onDismiss() {
		// Every dismissal of the popup passes false to access$4800.
		LoginActivity.access$4800(activity, false);
	}

	private LoginActivity activity;
}
