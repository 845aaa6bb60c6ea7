package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.Utils.FunctionUtils;

/**
 * Exports the login screen's account database off the main thread, after which it counts as
 * unchanged.
 */
final class ExportDbRunnable implements Runnable {
	private LoginActivity activity;

	ExportDbRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		FunctionUtils.exportDB(activity.context);
		activity.dbChanged = false;
	}
}
