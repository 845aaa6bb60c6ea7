package com.vivo.sdkplugin.activity;

import android.widget.PopupWindow;

/** The find-question popup closed by a touch outside: the activity stops counting it as shown. */
final class FindQuePopupDismissListener implements PopupWindow.OnDismissListener {
	private LoginActivity activity;

	FindQuePopupDismissListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onDismiss() {
		activity.findQueShowing = false;
	}
}
