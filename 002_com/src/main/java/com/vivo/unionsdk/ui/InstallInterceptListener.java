/*
 * When the upgrade library intercepts installation, reports code 101 with the supplied path and
 * force flag to the AppCheckActivity reached through UpgradeQueryListener.
 */
package com.vivo.unionsdk.ui;

import com.vivo.unionsdk.Log2;
import com.vivo.upgradelibrary.UpgrageModleHelper.OnInstallInterceptCallback;

final class InstallInterceptListener implements OnInstallInterceptCallback {
  final UpgradeQueryListener ref;

  InstallInterceptListener(UpgradeQueryListener ref) {
    this.ref = ref;
  }

  @Override
  public void onInstallIntercept(String path, boolean forceUpgrade) {
    Log2.debug("AppCheckActivity", "OnInstallIntercept, forceUpdate = " + forceUpgrade);
    ref.ref.sendCheckResult(101, forceUpgrade, path);
  }
}
