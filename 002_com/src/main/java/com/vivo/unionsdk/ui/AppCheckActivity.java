/*
 * Checks the union plugin app behind a non-cancelable loading dialog and reports one result code
 * to the client. Without the com.vivo.sdkplugin package it runs an AccountTask, whose answer
 * returns through onApkInstallTypeChecked. With the package and upgrade support, it queries the
 * upgrade library, whose listeners report back. Otherwise it reports 105. Each path ends in
 * sendCheckResult, which sends an AppCheckedCallback for this session and finishes the page.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;

import com.vivo.unionsdk.ApkUtil;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.cmd.AppCheckedCallback;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.upgradelibrary.UpgrageModleHelper;

import java.util.Map;

public final class AppCheckActivity extends BasePage implements ApkInstallTypeListener {
  AutoLoginDialog loadingDialog;

  public AppCheckActivity(Activity activity, Map params) {
    super(activity, params);
  }

  @Override
  protected int getPageType() {
    return 1;
  }

  @Override
  protected void onCreate() {
    super.onCreate();

    loadingDialog = new AutoLoginDialog(activity, null);
    loadingDialog.setCancelable(false);
    loadingDialog.showLoggingIn(ResourceUtils.getString("vivo_initing_message"));
    loadingDialog.show();

    if (!ApkUtil.isAppInstalled(activity, "com.vivo.sdkplugin")) {
      new AccountTask(activity, sessionKey, appKey, this).execute();
      return;
    }

    if (ApkUtil.isUpgradeSupported(activity)) {
      UpgrageModleHelper.getInstance().doQueryProgress(activity, null, new UpgradeQueryListener(this), new ExitApplicationListener(this));
      return;
    }

    Log2.error("AppCheckActivity", "onCreate, union apk can not be updated in SDK!");
    sendCheckResult(105, false, null);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Stops the query started in onCreate, under the same support check.
    if (ApkUtil.isUpgradeSupported(activity)) {
      UpgrageModleHelper.getInstance().doStopQuery();
    }
  }

  @Override
  public void onApkInstallTypeChecked(boolean isForceInstall, boolean isUnionPlugin) {
    Log2.debug("AppCheckActivity", "onApkInstallTypeChecked, forceInstall = " + isForceInstall + ", oldUser = " + isUnionPlugin);

    if (loadingDialog != null && !activity.isFinishing()) {
      loadingDialog.dismiss();
    }

    // Force install sends code 0 with force true; a plugin user gets 0 without force; anyone else
    // gets 1.
    if (isForceInstall) {
      sendCheckResult(0, true, null);
    } else if (isUnionPlugin) {
      sendCheckResult(0, false, null);
    } else {
      sendCheckResult(1, false, null);
    }
  }

  void sendCheckResult(int result, boolean force, String path) {
    // Callbacks arriving after the page started finishing are logged and dropped, so nothing is
    // sent for a finished page.
    if (activity.isFinishing()) {
      Log2.error("AppCheckActivity", "onAppChecked, activity has finished, code = " + result);
      return;
    }

    AppCheckedCallback callback = new AppCheckedCallback();
    callback.setCommandParams(result, force, path);
    CommandServer.getInstance(activity).sendCommandToClient(sessionKey, callback);
    finishPage();
  }

}
