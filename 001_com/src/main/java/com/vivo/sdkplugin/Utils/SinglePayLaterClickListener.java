package com.vivo.sdkplugin.Utils;

import android.os.Bundle;

import com.vivo.sdkplugin.SelfUpdateDialog;

/**
 * "Later" button of the update prompt shown before a single payment: the payment goes on, and the
 * prompt waits until the next notice time.
 */
final class SinglePayLaterClickListener implements SelfUpdateDialog.NegativeOnClickListener {
	private final VivoCkApkInsManager manager;
	private final Bundle bundle;

	SinglePayLaterClickListener(VivoCkApkInsManager manager, Bundle bundle) {
		this.manager = manager;
		this.bundle = bundle;
	}

	@Override
	public void onClick() {
		manager.accountManager.setLastNoticeTime(System.currentTimeMillis());
		if (manager.updateDialog != null) {
			manager.updateDialog.cancel();
		}
		manager.startSDKSinglePay2(bundle);
	}
}
