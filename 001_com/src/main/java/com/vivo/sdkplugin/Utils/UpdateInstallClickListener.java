package com.vivo.sdkplugin.Utils;

import android.view.View;

/**
 * "Install" in the dialog that offers the plugin before login.
 */
final class UpdateInstallClickListener implements View.OnClickListener {
	private final VivoCkApkInsManager manager;

	UpdateInstallClickListener(VivoCkApkInsManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(View v) {
		manager.installPluginApk();
		manager.updateDialog.cancel();
	}
}
