package com.vivo.sdkplugin.Utils;

import android.os.Bundle;
import android.view.View;

/**
 * "Later" in the dialog shown before a single payment: remembers when the player was asked and pays
 * with the SDK's own payment screen.
 */
final class SinglePayLaterClickListener implements View.OnClickListener {
	private final VivoCkApkInsManager manager;
	private final Bundle params;

	SinglePayLaterClickListener(VivoCkApkInsManager manager, Bundle params) {
		this.manager = manager;
		this.params = params;
	}

	@Override
	public final void onClick(View v) {
		manager.accountManager.setLastNoticeTime(System.currentTimeMillis());
		if (manager.updateDialog != null) {
			manager.updateDialog.cancel();
		}
		manager.startSDKSinglePay2(params);
	}
}
