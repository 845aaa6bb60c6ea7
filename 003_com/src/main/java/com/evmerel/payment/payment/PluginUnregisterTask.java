package com.evmerel.payment.payment;

import android.content.Context;

import com.vivo.sdkplugin.aidl.VivoUnionManager;

/**
 * Run 4 s after PluginInstallReceiver saw the plugin installed: resumes the single payment that
 * waited for it, in the context that started it.
 */
final class PluginUnregisterTask implements Runnable {
	/** The receiver has already unregistered itself when it posts this. */
	PluginUnregisterTask(PluginInstallReceiver receiver) {
	}

	@Override
	public final void run() {
		Context context = VivoPaymentManager.pluginInstallContext;
		VivoPaymentManager.pluginInstallContext = null;
		if (context != null) {
			VivoPaymentManager.singlePaymentDirectly(context, VivoUnionManager.sBundle);
		}
	}
}
