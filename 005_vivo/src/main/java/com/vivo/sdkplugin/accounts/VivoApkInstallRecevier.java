/*
 * Reacts to package-added or package-replaced broadcasts whose data string contains
 * com.vivo.sdkplugin. Unless the single-pay flag is set, it records event 022 with value 1 and,
 * three seconds later, runs InstallDelayTask with this receiver. A fresh install is handled only
 * when isAlertInstall is true, while a replace is handled every time.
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

/**
 * 安装apk时监听并处理
 */
public class VivoApkInstallRecevier extends BroadcastReceiver {
	/**
	 * While false, PACKAGE_ADDED for the plugin is ignored; PACKAGE_REPLACED is not affected.
	 */
	public static boolean isAlertInstall = false;
	public static final String APK_INSTALL_ACTION = "android.intent.action.PACKAGE_ADDED";
	public static final String APK_REPLACED_ACTION = "android.intent.action.PACKAGE_REPLACED";
	public static final String APK_PLUGIN_NAME = "com.vivo.sdkplugin"; // 只处理插件apk，其他应用安装时过滤掉

	/**
	 * Both fields are created anew in each onReceive call, before the delayed task is posted.
	 */
	BBKAccountManager accountManager;
	VivoUnionManager unionManager = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		accountManager = new BBKAccountManager(context);
		unionManager = new VivoUnionManager(context.getApplicationContext());
		boolean isSinglePay = accountManager.getIsSinglePay();
		if(isSinglePay){
			Log.d("VivoApkPluginRecevier", "packagename="
					+ context.getPackageName() + ", isSinglePay, return");
			return;
		}
		Log.d("VivoApkPluginRecevier", "packagename="
				+ context.getPackageName());
		if (intent != null) {
			String action = intent.getAction();
			String dataString = intent.getDataString();
			VivoLog.e("VivoApkPluginRecevier", "-------接收到的action: " + action
					+ " packageName: " + dataString);
			if (!TextUtils.isEmpty(action)
					&& (APK_INSTALL_ACTION.equals(action) || APK_REPLACED_ACTION
							.equals(action))) {
				// The data string is the package URI, so contains matches the plugin name and also
				// any package name that includes it.
				if (!TextUtils.isEmpty(dataString)
						&& dataString.contains(APK_PLUGIN_NAME)) {
					if (APK_INSTALL_ACTION.equals(action) && !isAlertInstall) {
						Log.d("VivoApkPluginRecevier", "packagename="
								+ context.getPackageName()
								+ ", isAlertInstall is false, return");
						return;
					} else {
						VivoLog.e("VivoApkPluginRecevier", "------context: " + context.toString());
						VivoLog.e("VivoApkPluginRecevier","-------监听到apk安装成功，并且上传埋点数据------------");
						FunctionUtils.saveEventValues("022", "1", context);
						// new Handler() binds to the looper of the thread running onReceive. The
						// 3000 ms delay runs the task after onReceive has returned.
						new Handler().postDelayed(new InstallDelayTask(this), 3000);
					}
				}
			}
		}

	}
}
