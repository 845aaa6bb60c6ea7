/*
 * Watches phone-number input on RegisterActivity. After each change it swaps the field icon
 * between plain and selected drawables and cuts the text down to the limit; only afterTextChanged
 * does work.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.vivo.sdkplugin.Utils.MResource;

final class PhoneNumberTextWatcher implements TextWatcher {
	private RegisterActivity activity;

	PhoneNumberTextWatcher(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {

		if (TextUtils.isEmpty(editable)) {
			activity.icon.setBackgroundResource(MResource.getIdByName(activity.context, "drawable", "vivo_phone_register_icon"));
		}else {
			activity.icon.setBackgroundResource(MResource.getIdByName(activity.context, "drawable", "vivo_phone_register_icon_select"));
		}

		// Phone numbers are cut to 11 digits
		int len = editable.length();
		if(len > 11) {
			String accountName = editable.subSequence(0, 11).toString();
			// Example: typing a 12th digit keeps the first 11. If this watcher is on
			// accountNameInput, setText runs it once more with 11 characters, which passes the
			// check, and the cursor is moved to the end.
			activity.accountNameInput.setText(accountName);
			activity.accountNameInput.setSelection(accountName.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
