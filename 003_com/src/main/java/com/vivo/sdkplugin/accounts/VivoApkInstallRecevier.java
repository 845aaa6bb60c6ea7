/*
 * Handles package-added and package-replaced broadcasts for the plugin package: it records event
 * 022 and, unless the game is single-pay, closes AccountActivity three seconds later. It first
 * reads the payment type from VivoUnionManager's bundle (default 0) and the single-pay flag. A
 * single-pay game with payment type 0 resets isAlertInstall and stops there. A package-added
 * broadcast is acted on only while isAlertInstall is true, but a replaced broadcast skips that
 * check.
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

	BBKAccountManager accountManager;
	VivoUnionManager unionManager = null;

	/**
	 * These strings equal the platform's Intent.ACTION_PACKAGE_ADDED and
	 * Intent.ACTION_PACKAGE_REPLACED values.
	 */
	public final static String APK_INSTALL_ACTION = "android.intent.action.PACKAGE_ADDED";
	public final static String APK_REPLACED_ACTION = "android.intent.action.PACKAGE_REPLACED";
	public final static String APK_PLUGIN_NAME = "com.vivo.sdkplugin";
	// 安装弹窗状态
	public static boolean isAlertInstall = false;

	@Override
	public void onReceive(Context context, Intent intent) {

		// New helpers are built on each broadcast, so the settings are read fresh every time.
		accountManager = new BBKAccountManager(context);
		unionManager = new VivoUnionManager(context.getApplicationContext());
		int paySchene = 0;

		// When sBundle is null the payment type stays 0, and with single pay that makes the
		// receiver return early.
		if (unionManager.sBundle != null) {
			paySchene = unionManager.sBundle.getInt("mPaymentType", 0);
		}

		boolean bSingle = accountManager.getIsSinglePay();
		Log.d("VivoApkPluginRecevier", "packagename = "
				+ context.getPackageName() + "isSinglepPay = " + bSingle
				+ " paymentType = " + paySchene);

			// 单机游戏不监听网游的apk安装
		 if(bSingle &&  paySchene == 0) {
				Log.d("VivoApkPluginRecevier","packagename=" + context.getPackageName() + ", isSinglePay, return");
				isAlertInstall = false;
				return;
			}

		if (intent != null) {
			// 接收到的action: android.intent.action.PACKAGE_ADDED packageName:
			// package:com.evmerel.account

			String action = intent.getAction();
			String dataString = intent.getDataString();
			VivoLog.e("VivoApkPluginRecevier", "-------接收到的action: " + action
					+ " packageName: " + dataString);
			if (!TextUtils.isEmpty(action)
					&& (APK_INSTALL_ACTION.equals(action) || APK_REPLACED_ACTION
							.equals(action))) {
				// The data string has the form package:name and is matched with contains, so any
				// package whose name includes the plugin name also matches.
				if (!TextUtils.isEmpty(dataString)
						&& dataString.contains(APK_PLUGIN_NAME)) {
					if (APK_INSTALL_ACTION.equals(action)) {
						if (!isAlertInstall) {
							Log.d("VivoApkPluginRecevier","packagename=" + context.getPackageName() + ", isAlertInstall is false, return");
							return;
						}

					}
					VivoLog.e("VivoApkPluginRecevier", "------context: "
							+ context.toString());
					VivoLog.e("VivoApkPluginRecevier", "-------监听到apk安装成功，并且上传埋点数据------------");
					FunctionUtils.saveEventValues("022", "1", context);
					if (!bSingle) {
						// new Handler() binds to the looper of the thread running onReceive,
						// normally the main thread, so finishSelf runs there after 3000 ms.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								AccountActivity.finishSelf();
							}
						}, 3000);
					}

				}
			}

		}

	}

}
