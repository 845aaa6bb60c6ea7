package com.vivo.sdkplugin.Utils;

import android.view.View;

/**
 * "Install" in the dialog that requires the plugin before a single payment.
 */
final class ForcedInstallClickListener implements View.OnClickListener {
	private final VivoCkApkInsManager manager;

	ForcedInstallClickListener(VivoCkApkInsManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(View v) {
		manager.installPluginApk();
	}
}
