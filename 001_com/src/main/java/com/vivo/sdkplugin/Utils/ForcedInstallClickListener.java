package com.vivo.sdkplugin.Utils;

import com.vivo.sdkplugin.SelfUpdateDialog;

/**
 * Install button of the forced update prompt before a single payment.
 */
final class ForcedInstallClickListener implements SelfUpdateDialog.PositiveOnClickListener {
	private final VivoCkApkInsManager manager;

	ForcedInstallClickListener(VivoCkApkInsManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick() {
		manager.installPluginApk();
	}
}
