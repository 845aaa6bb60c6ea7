/*
 * Updates the password icon and clear button after each edit of the password field; the other two
 * TextWatcher callbacks do nothing.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.vivo.sdkplugin.Utils.VivoLog;

final class PasswordTextWatcher2 implements TextWatcher {
	PasswordTextWatcher2(LoginActivity loginactivity) {
		this.activity = loginactivity;
	}

	public final void afterTextChanged(Editable editable) {
		VivoLog.e((new StringBuilder()).append("-pwd----afterTextChanged--------")
				   .append(" autoLogin: ").append(activity.bbkAccountManager.getAutoLogin()).toString());
		// Empty or null text hides the clear button with INVISIBLE, which keeps its space, and
		// shows the unselected icon. Any text shows the button and the selected icon.
		if (TextUtils.isEmpty(editable)) {
			activity.cleanSecretBtn.setVisibility(View.INVISIBLE);
			activity.pwdImage.setBackgroundResource(activity.getDrawableId("vivo_secret_icon_unselected"));
		} else {
			activity.pwdImage.setBackgroundResource(activity.getDrawableId("vivo_secret_icon_selected"));
			activity.cleanSecretBtn.setVisibility(View.VISIBLE);
		}
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	private LoginActivity activity;
}
