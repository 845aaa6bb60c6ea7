/*
 * After each email edit, it stores the format result in emailValid. It enables the commit button
 * only if both the email and phone flags hold.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class ContactEmailTextWatcher implements TextWatcher {
	private CommitUserContactActivity activity;
	
	ContactEmailTextWatcher (CommitUserContactActivity commitusercontactactivity) {
		activity = commitusercontactactivity;
	}

	public final void afterTextChanged(Editable editable) {
		activity.emailValid = CheckFormatUtil.checkEmail(activity.context, activity.emailEdit, false);
		// mobileValid is written by ContactPhoneTextWatcher, so the button depends on the last
		// result from each field; an untouched field keeps its initial flag value.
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
