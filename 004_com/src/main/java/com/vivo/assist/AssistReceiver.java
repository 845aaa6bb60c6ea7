/*
 * Listens for package restart, install and removal broadcasts. When the affected package is the
 * client the UnionManager currently tracks, it logs that client's account out and hides its assist
 * view.
 */
package com.vivo.assist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.LogUtil;

final class AssistReceiver extends BroadcastReceiver {
	
	final UnionManager manager;

	AssistReceiver(UnionManager mgr) {
		manager = mgr;
	}

	/*
	 * (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_PACKAGE_RESTARTED.equals(action) || Intent.ACTION_PACKAGE_ADDED.equals(action)
				|| Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			Uri packageData = intent.getData();
			String pkg = null;
			if (packageData != null) {
				// For a package: URI, the scheme-specific part is the bare package name that is
				// compared with the manager's current client.
				pkg = packageData.getSchemeSpecificPart();
			}
			LogUtil.debug("AssitManager", "onReceive, Package changed: " + packageData + ", action = " + action);
			// Intents without data and changes to any other package are ignored.
			if (!TextUtils.isEmpty(pkg) && pkg.equals(manager.currentClientPkg)) {
				// log the client out and hide the assist view.
				AccountManager2.getInstance().onAccountLogout(manager.currentClientPkg, 20003);
				// The logout above runs even if this hide returns early because no assist view has
				// been created yet.
				manager.hideAssitView(manager.currentClientPkg, 0L, "[Be--Killed]");
			}
		}
	}
}
