package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.TempNoticeDialog;

/**
 * Cancel on the visitor-upgrade notice: the visitor goes on logging in as before.
 */
final class TempCancelListener implements TempNoticeDialog.CancelClickListener {
	private LoginActivity activity;

	TempCancelListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.showTempLoginTips();
	}
}
