/*
 * Watches package-added broadcasts and, once the added package matches APK_PLUGIN_NAME while
 * VivoPaymentManager.pluginInstallContext is set, unregisters the shared installReceiver and
 * schedules a PluginUnregisterTask.
 */
package com.evmerel.payment.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

final class PluginInstallReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction(); // 得到action
        // For a "package" scheme broadcast this is a URI such as "package:com.vivo.sdkplugin", so
        // contains() matches the package name inside it.
        final String schemeSpecificPart = intent.getDataString();
        Log.d("VivoPaymentManager", "package = " + schemeSpecificPart + " action = "+ action);
        if (action.equals(VivoPaymentManager.APK_INSTALL_ACTION) 
        		&& schemeSpecificPart.contains(VivoPaymentManager.APK_PLUGIN_NAME)
        		&& VivoPaymentManager.pluginInstallContext != null) {
		    context.unregisterReceiver(VivoPaymentManager.installReceiver);//收到安装完成的广播之后，注销本receiver，不再接受事件
		    // The Handler binds to the looper of the thread running onReceive, and the task runs
		    // there 4000 ms later.
		    new Handler().postDelayed(new PluginUnregisterTask(this), 4000L);//延迟4s执行
		}

    }
}
