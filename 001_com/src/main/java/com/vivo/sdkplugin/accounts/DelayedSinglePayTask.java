/*
 * Runnable posted by the install receiver that starts the direct single payment with the shared
 * VivoUnionManager.sBundle, then clears the static isAlertInstall flag.
 */
package com.vivo.sdkplugin.accounts;

import android.content.Context;

import com.vivo.sdkplugin.aidl.VivoUnionManager;

final class DelayedSinglePayTask implements Runnable {

	private VivoApkInstallRecevier receiver;

	private final Context context;

	DelayedSinglePayTask(VivoApkInstallRecevier receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public final void run() {
		receiver.unionManager.singlePaymentDirectly(context, VivoUnionManager.sBundle);
		VivoApkInstallRecevier.isAlertInstall = false;
	}

}
