package com.vivo.sdkplugin.activity;

import android.widget.PopupWindow;

final class LoginPopupDismissListener implements PopupWindow.OnDismissListener {
	LoginPopupDismissListener(LoginActivity loginactivity) {
		this.activity = loginactivity;
	}

	public final void onDismiss() {
		// Every dismissal of the popup sets findQueShowing to false.
		activity.findQueShowing = false;
	}

	private LoginActivity activity;
}
