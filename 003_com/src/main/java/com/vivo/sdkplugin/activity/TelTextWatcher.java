package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the phone field with an error while it is longer than 12 chars.
 */
final class TelTextWatcher implements TextWatcher {
	private UserFeedBackActivity activity;

	TelTextWatcher(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable e) {
		activity.checkTextLength(activity.telEdit, 12, false);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
