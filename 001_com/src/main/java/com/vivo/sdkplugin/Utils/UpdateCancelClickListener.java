package com.vivo.sdkplugin.Utils;

import android.app.Activity;
import android.view.View;

/**
 * "Later" (or "Exit" at level 3, a forced update) in the dialog that offers the plugin before login:
 * remembers when the player was asked and logs in with the SDK's own login screen.
 */
final class UpdateCancelClickListener implements View.OnClickListener {
	private final VivoCkApkInsManager manager;
	private final int level;

	UpdateCancelClickListener(VivoCkApkInsManager manager, int level) {
		this.manager = manager;
		this.level = level;
	}

	@Override
	public final void onClick(View v) {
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
