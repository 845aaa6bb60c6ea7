/*
 * Caps the user name field at 20 characters after each edit.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.sdkplugin.Utils.VivoLog;

final class UserNameTextWatcher implements TextWatcher {
	
	private VivoUserInfoActivity activity;

	UserNameTextWatcher(VivoUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		VivoLog.e("-name----afterTextChanged--------");
		if (s.length() > 20) {
			// Replacing the text re-enters afterTextChanged at exactly 20 characters, which passes
			// the check. For example, a 25-character name keeps its first 20 characters with the
			// cursor moved to the end.
			String newName = s.subSequence(0, 20).toString();
			activity.userNameEdit.setText(newName);
			activity.userNameEdit.setSelection(newName.length());
		}
	}
}
