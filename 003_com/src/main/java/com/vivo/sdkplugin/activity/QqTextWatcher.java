package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the QQ field with an error while it is longer than 20 chars.
 */
final class QqTextWatcher implements TextWatcher {
	private UserFeedBackActivity activity;

	QqTextWatcher(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable e) {
		activity.checkTextLength(activity.qqEdit, 20, false);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
