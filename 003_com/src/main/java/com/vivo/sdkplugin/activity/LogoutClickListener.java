package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.VivoLog;

final class LogoutClickListener implements View.OnClickListener {
    LogoutClickListener(LoginActivity loginactivity) {
        this.activity = loginactivity;
    }

    public final void onClick(View view) {
    	VivoLog.e((new StringBuilder()).append("--------------------autoLogin:").append(activity.autoLogin).toString());
		activity.accountEdit.setText("");
		// The account field is always cleared. The stored account and main token are cleared only
		// when autoLogin is true.
		if (activity.autoLogin) {
			activity.accountManager.saveAccount(null, null, null);
			activity.accountManager.setMainToken(null);
		}
    }

    private LoginActivity activity;
}
