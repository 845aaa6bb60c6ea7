/*
 * Watches a password field while the password is being changed. It keeps newPassword and
 * confirmPassword in sync with the two fields. In mode 7, once the confirmation is as long as the
 * new password, it checks strength and match, shows the error and updates the submit button.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class NewPasswordTextWatcher implements TextWatcher {
	private ChangePassWordActivity activity;

	NewPasswordTextWatcher(ChangePassWordActivity changepasswordactivity) {
		super();
		activity = changepasswordactivity;
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	public final void afterTextChanged(Editable editable) {
		// Limit the input to 16 characters
		if (editable.length() > 16) {
			// For example, a 20-character entry yields characters 0 to 15. They go into the
			// confirm field, with the cursor placed after the last one.
			String newStr = editable.subSequence(0, 16).toString();
			activity.confirmPasswordEdit.setText(newStr);
			activity.confirmPasswordEdit.setSelection(newStr.length());
		}

		activity.newPassword = activity.newPasswordEdit.getEditableText()
				.toString().trim();
		activity.confirmPassword = activity.confirmPasswordEdit
				.getEditableText().toString().trim();
		// Validation happens only in mode 7; in other modes the watcher just copies the two
		// values.
		if (activity.mode == 7) {

			// With new "abc123" and confirm "abc", 3 < 6, so error code 4 is shown and the submit
			// state is not recomputed; at six or more characters the full check runs.
			if (activity.confirmPassword.length() >= activity.newPassword
					.length()) {
				activity.checkResult = ChangePassWordActivity.checkPasswordStrength(
						activity, true, activity.newPassword,
						activity.confirmPassword);
				ChangePassWordActivity.showPasswordError(activity, activity.checkResult,
						activity.confirmPasswordEdit);
				ChangePassWordActivity.updateSubmitState(activity);
			} else {
				ChangePassWordActivity.showPasswordError(activity, 4, activity.confirmPasswordEdit);
			}
		}
	}
}
