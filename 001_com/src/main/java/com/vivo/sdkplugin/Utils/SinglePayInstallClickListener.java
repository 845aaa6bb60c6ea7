package com.vivo.sdkplugin.Utils;

import com.vivo.sdkplugin.SelfUpdateDialog;

/**
 * Install button of the update prompt shown before a single payment.
 */
final class SinglePayInstallClickListener implements SelfUpdateDialog.PositiveOnClickListener {
	private final VivoCkApkInsManager manager;

	SinglePayInstallClickListener(VivoCkApkInsManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick() {
		manager.installPluginApk();
		manager.updateDialog.cancel();
	}
}
