/*
 * Runnable posted by the install receiver that starts login with the account manager's app id,
 * then clears the static isAlertInstall flag.
 */
package com.vivo.sdkplugin.accounts;

final class DelayedLoginTask implements Runnable {

	private VivoApkInstallRecevier receiver;

	DelayedLoginTask(VivoApkInstallRecevier receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		receiver.unionManager.startLogin(receiver.bbkAccountManager.getAppId());
		VivoApkInstallRecevier.isAlertInstall = false;
	}

}
