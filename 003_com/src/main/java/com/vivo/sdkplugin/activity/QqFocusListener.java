package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * Checks the QQ field's length when focus leaves it.
 */
final class QqFocusListener implements View.OnFocusChangeListener {
	private UserFeedBackActivity activity;

	QqFocusListener(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.checkTextLength(activity.qqEdit, 20, true);
		}
	}
}
