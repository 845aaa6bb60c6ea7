package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * Checks the phone field's length when focus leaves it.
 */
final class TelFocusListener implements View.OnFocusChangeListener {
	private UserFeedBackActivity activity;

	TelFocusListener(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.checkTextLength(activity.telEdit, 12, true);
		}
	}
}
