package com.evmerel.payment.payment;

/**
 * Run a while after the plugin's install was seen: the payment no longer waits on it, so later
 * installs find no context to act for.
 */
final class PluginUnregisterTask implements Runnable {
	PluginUnregisterTask(PluginInstallReceiver receiver) {
	}

	public void run() {
		VivoPaymentManager.pluginInstallContext = null;
	}
}
