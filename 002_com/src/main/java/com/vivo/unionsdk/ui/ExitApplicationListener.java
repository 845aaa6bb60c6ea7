/*
 * Handles the upgrade library's exit request for AppCheckActivity: dismisses the loading dialog
 * while the page is alive, then reports code 103 carrying the library's forceUpgrade flag.
 */
package com.vivo.unionsdk.ui;

import com.vivo.unionsdk.Log2;
import com.vivo.upgradelibrary.UpgrageModleHelper.OnExitApplicationCallback;

final class ExitApplicationListener implements OnExitApplicationCallback {
  final AppCheckActivity ref;

  ExitApplicationListener(AppCheckActivity ref) {
    this.ref = ref;
  }

  @Override
  public void onExitApplication(boolean forceUpgrade) {
    if (ref.loadingDialog != null && !ref.activity.isFinishing()) {
      ref.loadingDialog.dismiss();
    }
    Log2.debug("AppCheckActivity", "OnExitApplication, forceUpdate = " + forceUpgrade, new Throwable());
    ref.sendCheckResult(103, forceUpgrade, null);
  }
}
