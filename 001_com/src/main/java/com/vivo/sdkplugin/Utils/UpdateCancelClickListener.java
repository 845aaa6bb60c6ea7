package com.vivo.sdkplugin.Utils;

import android.app.Activity;

import com.vivo.sdkplugin.SelfUpdateDialog;

/**
 * Cancel button of the update prompt shown before login: at level 3 (forced) the game's activity
 * finishes; otherwise login goes on and the prompt waits until the next notice time.
 */
final class UpdateCancelClickListener implements SelfUpdateDialog.NegativeOnClickListener {
	private final VivoCkApkInsManager manager;
	private final int level;

	UpdateCancelClickListener(VivoCkApkInsManager manager, int level) {
		this.manager = manager;
		this.level = level;
	}

	@Override
	public void onClick() {
		if (level == 3) {
			((Activity) manager.mContext).finish();
			return;
		}
		manager.accountManager.setLastNoticeTime(System.currentTimeMillis());
		if (manager.updateDialog != null) {
			manager.updateDialog.cancel();
		}
		manager.startSDKLogin2();
	}
}
