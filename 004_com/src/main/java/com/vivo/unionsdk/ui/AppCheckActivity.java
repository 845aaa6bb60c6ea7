/*
 * Shows a loading dialog that cannot be cancelled, then picks one of three ways to decide whether
 * the SDK plugin app has to be installed or updated. If the plugin is absent, an AppUpdateChecker
 * runs. If the plugin is installed and upgrades are supported, the upgrade library's progress
 * query runs. Otherwise the check ends at once with code 105. Results come back through
 * onApkInstallTypeChecked or the upgrade callbacks and all end in notifyAppChecked. That method
 * sends an AppCheckedCallback to the client package through CommandServer and finishes the page.
 * onDestroy stops the upgrade query under the same support check that started it.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.cmd.AppCheckedCallback;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.upgradelibrary.UpgrageModleHelper;

import java.util.Map;

public final class AppCheckActivity extends BaseActivity implements AppCheckListener {
    /**
     * Created in onCreate before any check starts, so every result path that reaches
     * onApkInstallTypeChecked can dismiss it.
     */
    LoadingDialog2 loadingDialog;

    public AppCheckActivity(Activity activity, Map map) {
        super(activity, map);
    }

    @Override
    protected final int getThemeType() {
        return 1;
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        this.loadingDialog = new LoadingDialog2(this.activity, null);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setMessage(ResourceUtil.getString("vivo_initing_message"));
        this.loadingDialog.show();
        // The plugin-absent case is tested first, so the upgrade query only runs when the plugin
        // is already installed.
        if (!SdkUtils.isAppInstalled(this.activity, "com.vivo.sdkplugin")) {
            new AppUpdateChecker(this.activity, this.clientPackage, this.clientInfo, this).check();
        } else if (SdkUtils.isUpgradeSupported(this.activity)) {
            UpgrageModleHelper.getInstance().doQueryProgress(this.activity, null, new UpgradeQueryCallback(this), new UpgradeProgressCallback(this));
        } else {
            LogUtil.error("AppCheckActivity", "onCreate, union apk can not be updated in SDK!");
            notifyAppChecked(105, false, null);
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (SdkUtils.isUpgradeSupported(this.activity)) {
            UpgrageModleHelper.getInstance().doStopQuery();
        }
    }

    @Override
    public final void onApkInstallTypeChecked(boolean forceInstall, boolean oldUser) {
        LogUtil.debug("AppCheckActivity", "onApkInstallTypeChecked, forceInstall = " + forceInstall + ", oldUser = " + oldUser);
        if (!(this.loadingDialog == null || this.activity.isFinishing())) {
            this.loadingDialog.dismiss();
        }
        // Maps the two flags to a result. forceInstall=true gives (0, true), even when oldUser is
        // also true. Otherwise oldUser=true gives (0, false), and neither flag gives (1, false).
        if (forceInstall) {
            notifyAppChecked(0, true, null);
        } else if (oldUser) {
            notifyAppChecked(0, false, null);
        } else {
            notifyAppChecked(1, false, null);
        }
    }

    /**
     * If the activity is already finishing, the result is dropped with an error log. Otherwise the
     * callback is built, sent to clientPackage and the page is closed. The extra argument is
     * passed through unchanged and is null at every call in this class.
     */
    void notifyAppChecked(int code, boolean forceInstall, String extra) {
        if (this.activity.isFinishing()) {
            LogUtil.error("AppCheckActivity", "onAppChecked, activity has finished, code = " + code);
            return;
        }
        AppCheckedCallback appCheckedCallback = new AppCheckedCallback();
        appCheckedCallback.setCommandParams(code, forceInstall, extra);
        CommandServer.getInstance(this.activity).sendCommandToClient(this.clientPackage, appCheckedCallback);
        finish();
    }
}
