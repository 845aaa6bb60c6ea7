package com.vivo.sdkplugin.Utils;

import android.app.Activity;
import android.view.View;

/**
 * "Exit" in the dialog that requires the plugin: closes the game's screen.
 */
final class ForcedExitClickListener implements View.OnClickListener {
	private final VivoCkApkInsManager manager;

	ForcedExitClickListener(VivoCkApkInsManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(View v) {
		VivoLog.e("VivoCkApkInsManager", "------退出点击--------");
		((Activity) manager.mContext).finish();
	}
}
