/*
 * Checks the mobile number's format when the phone field loses focus.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class ContactPhoneFocusListener implements OnFocusChangeListener {
	private CommitUserContactActivity activity;

	ContactPhoneFocusListener(CommitUserContactActivity commitusercontactactivity) {
		activity = commitusercontactactivity;
	}

	public final void onFocusChange(View view, boolean focused) {
		if (!focused) {
			// Passes true on focus loss, while ContactPhoneTextWatcher passes false on every edit.
			CheckFormatUtil.checkMobileNumber(activity.context, activity.mobileEdit, true);
		}
	}
}
