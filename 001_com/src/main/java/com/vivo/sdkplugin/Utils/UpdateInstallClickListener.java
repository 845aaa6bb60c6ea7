package com.vivo.sdkplugin.Utils;

import com.vivo.sdkplugin.SelfUpdateDialog;

/**
 * Install button of the update prompt shown before login.
 */
final class UpdateInstallClickListener implements SelfUpdateDialog.PositiveOnClickListener {
	private final VivoCkApkInsManager manager;

	UpdateInstallClickListener(VivoCkApkInsManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick() {
		manager.installPluginApk();
		manager.updateDialog.cancel();
	}
}
