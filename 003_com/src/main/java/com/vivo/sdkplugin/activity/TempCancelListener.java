package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.TempNoticeDialog;

/** The visitor-upgrade notice put aside: the visitor goes on as when no notice is due. */
final class TempCancelListener implements TempNoticeDialog.CancelClickListener {
	private LoginActivity activity;

	TempCancelListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick() {
		activity.showTempLoginTips();
	}
}
