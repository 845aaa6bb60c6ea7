/*
 * Checks the email field's format when the field loses focus.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class ContactEmailFocusListener implements OnFocusChangeListener {
	private CommitUserContactActivity activity;

	ContactEmailFocusListener(CommitUserContactActivity commitusercontactactivity) {
		activity = commitusercontactactivity;
	}

	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// Passes true here, while ContactEmailTextWatcher passes false for checks made during
			// typing.
			CheckFormatUtil.checkEmail(activity.context, activity.emailEdit, true);
		}
	}
}
