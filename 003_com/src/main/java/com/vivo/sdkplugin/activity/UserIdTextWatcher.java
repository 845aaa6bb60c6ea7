/*
 * Caps the user ID field at 18 characters after each edit.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.sdkplugin.Utils.VivoLog;

final class UserIdTextWatcher implements TextWatcher {
	
	private VivoUserInfoActivity activity;

	UserIdTextWatcher(VivoUserInfoActivity activity) {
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
		VivoLog.e("-id----afterTextChanged--------");
		if (s.length() > 18) {
			// Setting the truncated text calls afterTextChanged again, but the length is then 18,
			// so it stops. For example, a 20-character paste keeps the first 18 characters and
			// puts the cursor at the end.
			String newId = s.subSequence(0, 18).toString();
			activity.userIdEdit.setText(newId);
			activity.userIdEdit.setSelection(newId.length());
		}

	}

}
