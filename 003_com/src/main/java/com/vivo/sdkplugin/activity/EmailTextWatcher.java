/*
 * Watches e-mail input on RegisterEmailActiviy. After each change it swaps the field icon between
 * its plain and selected drawable and cuts the text down to the limit; only afterTextChanged does
 * work.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.vivo.sdkplugin.Utils.MResource;

final class EmailTextWatcher implements TextWatcher {
	private RegisterEmailActiviy activity;

	EmailTextWatcher(RegisterEmailActiviy emailActivity) {
		activity = emailActivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {

		if (TextUtils.isEmpty(editable)) {
			activity.icon.setBackgroundResource(MResource.getIdByName(activity.context, "drawable", "vivo_mail_register_icon"));
		}else {
			activity.icon.setBackgroundResource(MResource.getIdByName(activity.context, "drawable", "vivo_mail_register_icon_select"));
		}

		// E-mail addresses are cut to 40 characters
		int len = editable.length();
		if(len > 40) {
			String accountName = editable.subSequence(0, 40).toString();
			// Example: pasting 45 characters keeps the first 40. If this watcher is on
			// accountNameInput, setText runs it once more with 40 characters, which passes the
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
