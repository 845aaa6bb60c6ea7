/*
 * On every broadcast it receives, force-stops first the game package stored in BBKAccountManager
 * and then the package this receiver runs in. It does this by calling
 * ActivityManager.forceStopPackage through reflection, since that method is hidden from the public
 * SDK.
 */
package com.vivo.sdkplugin.accounts;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.sdkplugin.Utils.VivoLog;

import java.lang.reflect.Method;

/**
 * 主题切换时监听并处理
 */
public class VivoIThemeChangeRecevier extends BroadcastReceiver {
	private Context context;
	private BBKAccountManager accountManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context=context;
		accountManager = new BBKAccountManager(context);
		VivoLog.e("VivoIThemeChangeRecevier", "----------关闭游戏进程： " + accountManager.getGamePackageName());
		// Each stop has its own try block, so a failure on the game package still lets the second
		// stop run. Reflection errors or a missing permission are only printed.
		try {
			ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
			Class<?> amClass = Class.forName("android.app.ActivityManager");
			Method method = amClass.getMethod("forceStopPackage", String.class);
			method.invoke(am, accountManager.getGamePackageName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		VivoLog.e("VivoIThemeChangeRecevier", "----------关闭apk进程： " + this.context.getPackageName());
		// This package is stopped last because stopping it ends the current process.
		try {
			ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
			Class<?> amClass = Class.forName("android.app.ActivityManager");
			Method method = amClass.getMethod("forceStopPackage", String.class);
			method.invoke(am, this.context.getPackageName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
