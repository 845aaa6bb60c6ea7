/*
 * Clears the account field on each click. When auto login is on, it also blanks the saved account
 * and the main token.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.VivoLog;

final class LogoutClickListener implements View.OnClickListener {
    LogoutClickListener(LoginActivity loginactivity) {
        this.activity = loginactivity;
    }

    public final void onClick(View view) {
    	VivoLog.e((new StringBuilder()).append("--------------------autoLogin:").append(activity.bbkAccountManager.getAutoLogin()).toString());
		activity.accountInput.setText("");
		// With auto login off, the stored account and token are left as they are.
		if (activity.bbkAccountManager.getAutoLogin()) {
			activity.bbkAccountManager.saveAccount(null, null, null);
			activity.bbkAccountManager.setMainToken(null);
		}
    }

    private LoginActivity activity;
}
