/*
 * After each edit of the phone field, stores the format result in mobileValid. It then enables the
 * commit button only when both mobileValid and emailValid are true.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class ContactPhoneTextWatcher implements TextWatcher {
	private CommitUserContactActivity activity;
	
	ContactPhoneTextWatcher (CommitUserContactActivity commitusercontactactivity) {
		activity = commitusercontactactivity;
	}

	public final void afterTextChanged(Editable editable) {
		activity.mobileValid = CheckFormatUtil.checkMobileNumber(activity.context, activity.mobileEdit, false);
		// emailValid comes from ContactEmailTextWatcher, so fixing one field re-enables the button
		// only if the other already passed.
		if (activity.emailValid && activity.mobileValid) {
			activity.commitButton.setEnabled(true);
		} else {
			activity.commitButton.setEnabled(false);
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
