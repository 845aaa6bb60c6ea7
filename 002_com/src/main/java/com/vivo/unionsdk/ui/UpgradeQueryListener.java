/*
 * Handles the upgrade library's query result for AppCheckActivity after dismissing the loading
 * dialog. A null or zero-size result reports 102, and update levels 5 and -1 report 104. Any other
 * update starts a download whose install interception reports 101 through
 * InstallInterceptListener.
 */
package com.vivo.unionsdk.ui;

import com.vivo.unionsdk.Log2;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.UpgrageModleHelper.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.network.JsonPraserManager.AppUpdateInfo;

final class UpgradeQueryListener implements OnUpgradeQueryListener {
  final AppCheckActivity ref;

  UpgradeQueryListener(AppCheckActivity ref) {
    this.ref = ref;
  }

  @Override
  public void onUpgradeQueryResult(AppUpdateInfo updateInfo) {
    if (ref.loadingDialog != null && !ref.activity.isFinishing()) {
      ref.loadingDialog.dismiss();
    }

    if (updateInfo != null && updateInfo.size > 0) {
      Log2.debug("AppCheckActivity", "onUpgradeQueryResult, update level = " + updateInfo.level);
      if (updateInfo.level == 5 || updateInfo.level == -1) {
        ref.sendCheckResult(104, false, null);
        return;
      }
      // Only the install-intercept callback is supplied; the other two listener arguments are
      // null.
      UpgrageModleHelper.getInstance().doDownloadProgress(updateInfo, null, null,new InstallInterceptListener(this));
    } else {
      Log2.debug("AppCheckActivity", "onUpgradeQueryResult, no update.");
      ref.sendCheckResult(102, false, null);
    }
  }
}
