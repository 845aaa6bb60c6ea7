package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.Utils.FunctionUtils;

/** Copies the account database to its backup on the SD card, off the UI thread. */
final class ExportDbRunnable implements Runnable {
	private LoginActivity activity;

	ExportDbRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	public void run() {
		FunctionUtils.exportDB(activity.context);
	}
}
