package com.vivo.sdkplugin.Utils;

import android.app.Activity;

import com.vivo.sdkplugin.SelfUpdateDialog;

/**
 * Exit button of the forced update prompt: the game's activity finishes.
 */
final class ForcedExitClickListener implements SelfUpdateDialog.NegativeOnClickListener {
	private final VivoCkApkInsManager manager;

	ForcedExitClickListener(VivoCkApkInsManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick() {
		((Activity) manager.mContext).finish();
	}
}
