package com.vivo.sdkplugin.Utils;

import android.view.View;

/**
 * "Install" in the dialog shown before a single payment: installs the plugin APK.
 */
final class SinglePayInstallClickListener implements View.OnClickListener {
	private final VivoCkApkInsManager manager;

	SinglePayInstallClickListener(VivoCkApkInsManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(View v) {
		manager.installPluginApk();
		manager.updateDialog.cancel();
	}
}
