/*
 * Splits behaviour between two builds of the same code. isUnionAPK is true only when the running
 * package is exactly UNION_APK_PKG_NAME, and most methods branch on it. In the union APK, work
 * goes to SendGameInfoManager or to per-game values kept in BBKAccountManager. Otherwise the
 * standalone path talks to VivoAccountManager directly or does nothing. All helpers are static and
 * create a fresh BBKAccountManager whenever they need one.
 */
package com.vivo.sdkplugin.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evmerel.payment.util.UtilTool;
import com.vivo.plugin.aidl.SendGameInfoManager;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.VivoAccountManager;

public class VivoMakeDiffUtil {

	/**
	 * Compared with equals against context.getPackageName(), so any other package name turns every
	 * union branch off.
	 */
	public static final String UNION_APK_PKG_NAME = "com.vivo.sdkplugin";// 统一APK的包名，不允许修改

	public static final String TAG = "VivoMakeDiffUtil";

	public static String getPackageName(Context context) {

		// In the union APK this is the game's package recorded in BBKAccountManager, not this
		// app's own, and insertUserInDB stores it.
		String packageName;
		if (isUnionAPK(context)) {
			packageName = new BBKAccountManager(context).getGamePackageName();
		} else {
			packageName = context.getPackageName();
		}
		return packageName;
	}

	public static void checkUpdate(Context context, VivoCkApkUpdateManager.OnCheckUpdateListener checkUpdateListener) {

		VivoLog.i(TAG, "6666666666666666666");

		// The caller's listener is wrapped so its callbacks are dropped once the activity is
		// finishing or if the context is not an Activity.
		if(isUnionAPK(context)){ // 统一APK，执行去检查更新
			new VivoCkApkUpdateManager(context, new ActivityCheckUpdateListener(context, checkUpdateListener)).checkUnionApkUpdate();
		}else{ // 非统一APK, 不去检查更新
			// Outside the union APK no check runs, and the listener hears false at once, as if no
			// dialog were shown.
			if (checkUpdateListener != null) {
				checkUpdateListener.showUpdateDialog(false);
			} else {
				VivoLog.e(TAG, "--------checkUpdateListener is null---------");
			}
		}
	}

	// 设置Activity显示的方向（横竖屏）
    public static void setOritation(Activity activity){
    	if(isUnionAPK(activity)){
    		BBKAccountManager vManager = new BBKAccountManager(activity);
			int orentation = vManager.getOrientation();
			// Only a stored value of 1 gives portrait, and 0 or any other value gives landscape;
			// outside the union APK the orientation is left untouched.
			if (orentation == 1) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}

			 VivoLog.e(TAG, "当前游戏包名： "+ vManager.getGamePackageName()+" 方向是: " + orentation);
    	}
    }
    
    
    /**
	 * 通知取消强制更新
	 * 
	 * @param context
	 */
	public static void startServiceCancelForceUpdate(Context context) {
		
		if (isUnionAPK(context)) {
			SendGameInfoManager.startServiceCancelForceUpdate(context);
		}
	}
	
	/**
	 * 取消登录的通知
	 * 
	 * @param context
	 */
	public static void startServiceCancelLogin(Context context) {
		
		if (isUnionAPK(context)) {
			SendGameInfoManager.startServiceCancelLogin(context);
		} else {
			// Standalone builds skip the service and tell the account manager directly that login
			// was cancelled.
			VivoAccountManager sigleSDKManager = VivoAccountManager.getInstance(context);
			sigleSDKManager.vivoAccountLoginCancled();
		}
	}
    
	/**
	 * 发送支付信息
	 * 
	 * @param context
	 */
	public static void startServiceSendPayInfo(Context context) {
		
		if (isUnionAPK(context)) {
			SendGameInfoManager.startServiceSendPayInfo(context);
		}
	}

	public static void startServiceSendSinglePayInfo(Context context) {
		
		if (isUnionAPK(context)) {
			SendGameInfoManager.startServiceSendSinglePayInfo(context);
		}
	}
	
	public static void startServiceSendRechargeInfo(Context context) {
		
		if (isUnionAPK(context)) {
			SendGameInfoManager.startServiceSendRechargeInfo(context);
		}
	}
	
	/**
	 * 发送游戏信息
	 * 
	 * @param context
	 */
	public static void startServiceSendGameInfo(Context context) {

		
		// The assist service is started and the killed flag cleared in both modes, before the
		// branch.
		BBKAccountManager vManager = new BBKAccountManager(context);

		VivoAccountManager.startAssistService(context);

		vManager.setGameKilled(false);

		if (isUnionAPK(context)) {
			SendGameInfoManager.startServiceSendGameInfo(context);
		} else {
			VivoAccountManager sigleSDKManager = VivoAccountManager.getInstance(context);

			// Standalone mode logs in with the account number, open id and token stored in
			// BBKAccountManager.
			sigleSDKManager.vivoAccountLogin(vManager.getAccountNum(), vManager.getOpenId(), vManager.getToken());
		}
	}

	/**
	 * 数据库更新
	 * 
	 * @param context
	 * @param db
	 * @param oldVersion
	 * @param newVersion
	 */
	public static void onDBUpdate(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {

		// Only standalone builds add the columns, and the version numbers are not consulted. Both
		// statements share one try, so if the first throws, the second is skipped and the
		// exception is only logged.
		if (!isUnionAPK(context)) {
			String pwdColumnName = "ALTER TABLE " + "accountinfo"
					+ " add column " + "pwd" + " varchar[50] ";
			String timeColumnName = "ALTER TABLE " + "accountinfo"
					+ " add column  " + "time" + " varchar[50]";

			try {
				db.execSQL(pwdColumnName);
				db.execSQL(timeColumnName);
			} catch (Exception e) {
				Log.i(TAG, "---- has catched-------");
				e.printStackTrace();
			}
		}
	}
	
	 /**
	  * 获取sdk来源
	  * 
	  * @param context
	  * @return
	  */
	public static String getValOrigin(Context context) {
		
		String valOrigin;
		if (isUnionAPK(context)) {
			valOrigin = "1";
		} else {
			valOrigin = "0";
		}
		return valOrigin;
	}
	
	 /**
	  * 获取sdk版本标记
	  * 
	  * @param context
	  * @return
	  */
	public static String getSdkApkVersion(Context context) {
		
		String version;
		if (isUnionAPK(context)) {
			version = "union_apk_2.0.6";
		} else {
			version = "union_sdk_2.0.6";
		}
		return version;
	}
	
	 /**
	  * 是否是统一APK
	  * 
	  * @param context
	  * @return
	  */
	public static boolean isUnionAPK(Context context) {

		String pkgName = context.getPackageName();

		// The isEmpty guard keeps a null package name from reaching equals.
		if (!TextUtils.isEmpty(pkgName) && pkgName.equals(UNION_APK_PKG_NAME)) {
			return true;
		}
		return false;
	}

	public static void showActionActivity(Context context, Handler handler, int taskId) {
		
		// Union mode moves taskId to the front only when the game is in the foreground and the
		// payment activity is on top. Standalone mode ignores taskId. Both runnables are posted,
		// so they run later on the handler's thread.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		
		if (isUnionAPK(context)) {
        	if (UtilTool.isGameOnForeground(context)) {
        		//判断ActionActivity是否处于栈顶
        		if (UtilTool.isPaymentActionOnTop(context)) {
        			handler.post(new MoveTaskToFrontRunnable(activityManager, taskId));
        		}
        	}
        } else {
        	if(UtilTool.isNeedStartActionActivity(context)) {
        		handler.post(new MoveTaskByContextRunnable(activityManager, context));
    		}
        }
	}

	/**
	 * 记录登录界面传入的appId
	 * 
	 * @param context
	 * @param appId
	 */
	public static void setAppIdFromLoginActivity(Context context, String appId) {

		if (isUnionAPK(context)) {
			new BBKAccountManager(context).setAppId(appId);
		}
	}
	
	/**
	 * 记录登录界面传入的sdk版本号
	 * 
	 * @param context
	 * @param sdkverCode
	 */
	public static void setSdkverFromLoginActivity(Context context, int sdkverCode) {

		if (isUnionAPK(context)) {
			new BBKAccountManager(context).setSdkVerCode(sdkverCode);
		}
	}
}
