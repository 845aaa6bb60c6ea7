package com.vivo.sdkplugin.Utils;

import android.content.Context;

/**
 * Runs after a temporary account is deleted: exports the account database again, off the caller's
 * thread, so the exported copy no longer holds that account.
 */
final class TempUserCleaner implements Runnable {
	private final Context context;

	TempUserCleaner(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		FunctionUtils.exportDB(context);
	}
}
