package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps the typed verify code and lets it be submitted only when it is not empty.
 */
final class PhoneNumTextWatcher implements TextWatcher {
	private VerifyPhoneNumActivity activity;

	PhoneNumTextWatcher(VerifyPhoneNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable e) {
		activity.verifyCodeText = e.toString().trim();
		activity.titleRightButton.setEnabled(!TextUtils.isEmpty(activity.verifyCodeText));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
