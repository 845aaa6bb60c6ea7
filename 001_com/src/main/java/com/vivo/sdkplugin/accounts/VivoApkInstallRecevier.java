/*
 * Reacts to package-added and package-replaced broadcasts for the plugin package by recording an
 * event and then, after a delay, resuming either login or a single payment. Each broadcast
 * rebuilds the account and union managers, and the delayed tasks read them back through
 * package-private fields. The static isAlertInstall flag gates both the fresh-install case and the
 * single-pay case, and each delayed task resets it to false once it has run.
 */
package com.vivo.sdkplugin.accounts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.aidl.VivoUnionManager;

public class VivoApkInstallRecevier extends BroadcastReceiver {

	public static final String APK_INSTALL_ACTION = "android.intent.action.PACKAGE_ADDED";
	public static final String APK_REPLACED_ACTION = "android.intent.action.PACKAGE_REPLACED";
	public static final String APK_PLUGIN_NAME = "com.vivo.sdkplugin";

	/**
	 * Static so it is shared across receiver objects; the early single-pay return and both delayed
	 * tasks set it back to false.
	 */
	public static boolean isAlertInstall = false;

	BBKAccountManager bbkAccountManager;
	VivoUnionManager unionManager = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		bbkAccountManager = new BBKAccountManager(context);
		unionManager = new VivoUnionManager(context.getApplicationContext());
		int paymentType = 0;
		if (VivoUnionManager.sBundle != null) {
			paymentType = VivoUnionManager.sBundle.getInt("mPaymentType", 0);
		}
		boolean isSinglePay = bbkAccountManager.getIsSinglePay();
		Log.d("VivoApkPluginRecevier", "packagename = " + context.getPackageName() + "isSinglepPay = " + isSinglePay + " paymentType = " + paymentType);
		// Single pay with payment type 0 has nothing to resume, so the flag is cleared and the
		// broadcast is dropped. A missing sBundle or a missing key both give 0.
		if (isSinglePay && paymentType == 0) {
			Log.d("VivoApkPluginRecevier", "packagename=" + context.getPackageName() + ", isSinglePay, return");
			isAlertInstall = false;
			return;
		}
		String action;
		String packageName;

		if (intent != null) {

			action = intent.getAction();
			packageName = intent.getDataString();
			VivoLog.e("VivoApkPluginRecevier", "-------接收到的action: " + action + " packageName: " + packageName);
			// 插件apk安装或替换完成
			if (!TextUtils.isEmpty(action) && ((APK_INSTALL_ACTION.equals(action)) || APK_REPLACED_ACTION.equals(action))
					&& !TextUtils.isEmpty(packageName) && packageName.contains(APK_PLUGIN_NAME)) {
				// A fresh install counts only when isAlertInstall is set; a replacement passes
				// this check whatever the flag holds.
				if (APK_INSTALL_ACTION.equals(action) && !isAlertInstall) {
					Log.d("VivoApkPluginRecevier", "packagename=" + context.getPackageName() + ", isAlertInstall is false, return");
					return;
				}

				VivoLog.e("VivoApkPluginRecevier", "------context: " + context.toString());

				VivoLog.e("VivoApkPluginRecevier", "-------监听到apk安装成功，并且上传埋点数据------------");

				FunctionUtils.saveEventValues("022", "1", context);

				if (isSinglePay) {
					if (!isAlertInstall) {
						Log.d("VivoApkPluginRecevier", "packagename=" + context.getPackageName() + ", isAlertInstall is false, return");
						return;
					}
					// Single pay waits 4000 ms and login waits 3000 ms, both on the looper of the
					// thread running onReceive.
					new Handler().postDelayed(new DelayedSinglePayTask(this, context), 4000);
				} else {
					new Handler().postDelayed(new DelayedLoginTask(this), 3000);
				}
			}
		}
	}

}
