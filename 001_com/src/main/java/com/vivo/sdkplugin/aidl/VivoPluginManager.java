/*
 * Runs the SDK login entry point. When the plugin package is installed at an accepted version, its
 * login screen is launched; otherwise the latest version info is requested, a loading dialog is
 * shown, and the user is offered an install of a plugin APK bundled in the assets. Background
 * managers post their results to mUIHandler, which routes them to login, the update dialog, the
 * fallback LoginActivity or an event record. Once installation starts or the update dialog is
 * dismissed, the cancelLoad flag makes later version and user-info results be ignored. The context
 * is cast to Activity whenever a dialog is shown.
 */
package com.vivo.sdkplugin.aidl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.GetAppVersionManager;
import com.vivo.sdkplugin.GetUserInfoManager;
import com.vivo.sdkplugin.SelfUpdateDialog;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.activity.LoginActivity;
import com.vivo.sdkplugin.model.MAppUpdateInfo;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class VivoPluginManager {
	
	private static final String TAG = "VivoPluginManager";
	
	Context mContext;
	BBKAccountManager bbkAccountManager;
	MAppUpdateInfo appInfo;
	SelfUpdateDialog mUpdateDialog = null;
	
	VivoProgressDialog mLoadingDialog;
	
	/**
	 * Only ever set to true in this class, so once set it lasts for the life of this instance.
	 */
	boolean cancelLoad = false;

	/**
	 * Runs on the looper of the thread that constructs this manager; the version and user-info
	 * managers receive it so they can post their results here.
	 */
	@SuppressLint("HandlerLeak")
	Handler mUIHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			case InfoConstants.TYPE_LOGIN:
				login();
				break;
			case InfoConstants.TYPE_QUERY_VERSION:
				if (!cancelLoad) {
					VivoLog.e(TAG, "---TYPE_QUERY_VERSION-------cancelLoad: " + cancelLoad);
					Bundle bundle = msg.getData();
					// This local shadows the appInfo field, which stays untouched. A null object
					// is handled the same way as a version-query exception.
					MAppUpdateInfo appInfo = (MAppUpdateInfo) msg.obj;
					if (appInfo == null) {
						hideLoadingDialog();
						DialogUtil.showGetSdkVidersionFailDialog(mContext);
					} else {
						showUpdateDialog(appInfo);
					}
				}
				break;
			case InfoConstants.TYPE_START_SDK:
				startSDK();
				break;
			case InfoConstants.TYPE_GET_SDK_VERSION_EXCEPTION:
				hideLoadingDialog();
				DialogUtil.showGetSdkVidersionFailDialog(mContext);
				break;
			case InfoConstants.TYPE_START_INSTALL:
				// Has the same effect as the update dialog's install button: start the install,
				// ignore pending results, and mark the plugin as not started.
				installPluginApk();
				cancelLoad = true;
				BBKAccountManager accountManager = new BBKAccountManager(mContext);
				accountManager.setApkPluginStarted(false);
				break;
			case InfoConstants.TYPE_GET_USERINFO:
				if (!cancelLoad) {
					VivoLog.e(TAG, "---GET_USERINFO-------cancelLoad: " + cancelLoad);
					Bundle userInfo = msg.getData();
					int resultType = userInfo.getInt("resultType");
					// Only resultType 1 records a login-success event, with the isOldUserId int
					// appended; it is 0 when the key is missing.
					if (resultType == 1) {
						String oldUserId = userInfo.getInt("isOldUserId") + "";
						FunctionUtils.saveEventValues(FunctionUtils.EVENT_CODE_LOGIN,
								FunctionUtils.ENVENT_ACTION_LOGIN_SUCCESS_UP + oldUserId, mContext);
					}
				}
				break;
			}
		};
	};
	
	public VivoPluginManager(Context context) {
		mContext = context;
		bbkAccountManager = new BBKAccountManager(mContext);
	}
	
	public void getIsOldUser() {
		VivoLog.e(TAG, "---isOldUser() enter-------cancelLoad: " + cancelLoad);
		if (!cancelLoad) {
			GetUserInfoManager infoManager = new GetUserInfoManager(mContext, mUIHandler);
			infoManager.getUserInfo();
		}
	}
	
	public void login(){
		//判断网络连接，无网络时提示并返回
		int connectionType = NetworkUtilities.getConnectionType(mContext);
		// A connection type of 0 means no network, so nothing further is attempted.
		if (connectionType == 0) {
			showNoteworkDialog();
			return;
		}
		//判断apk存在与否
		boolean isExists = checkIfAPKExits(mContext);
		// The started flag records which path ran: true when the installed plugin was launched,
		// false while the version query and install offer are pending.
		if (isExists) {
			startPluginApk(mContext,null);
			bbkAccountManager.setApkPluginStarted(true);
		} else {
			getAppVersion();
			
			bbkAccountManager.setApkPluginStarted(false);
		}
	}
	
	public void getAppVersion() {
		GetAppVersionManager manager = new GetAppVersionManager(mContext, mUIHandler);
		manager.getAPPVersionInfo();
		// The handler hides this dialog when the query fails or when the update dialog appears.
		showLoadingDialog();
	}
	
	final void showUpdateDialog(MAppUpdateInfo appInfo) {
		hideLoadingDialog();
		// A dialog already on screen wins, so repeated version results do not stack dialogs; the
		// loading dialog is hidden either way.
		if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
			return;
		} else {
			String okButtonStr = "安装";
			String cancelButtonStr = "稍后再说";
			
			// A missing or empty level counts as 1; a non-numeric level makes parseInt throw
			// NumberFormatException.
			int level = 1;
			if (appInfo != null && !TextUtils.isEmpty(appInfo.level)) {
				level = Integer.parseInt(appInfo.level);
			}
			
			int imageIndex = 1;
			
			// Level 3 is the forced case, as the comment below marks. The negative button is
			// relabelled, back cannot cancel the dialog, and the three-day check is skipped. For
			// example, level "2" keeps the default labels and image 1 and goes through
			// isShowUpdateDialog.
			if (level == 3) {
				cancelButtonStr = "退出";
				imageIndex = 2;
			}
			mUpdateDialog = new SelfUpdateDialog(mContext, okButtonStr,
					cancelButtonStr, imageIndex);
			
			mUpdateDialog.setPositiveClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					installPluginApk();
					if (mUpdateDialog != null) {
						mUpdateDialog.dismiss();
						mUpdateDialog = null;
					}
					cancelLoad = true;
					BBKAccountManager accountManager = new BBKAccountManager(
							mContext);
					accountManager.setApkPluginStarted(false);
				}
			});
			
			mUpdateDialog.setCancelable(level != 3);
			
			mUpdateDialog
					.setNegativeClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							if (mUpdateDialog != null) {
								mUpdateDialog.dismiss();
								mUpdateDialog = null;
							}
							// Dismissing only sets cancelLoad and does not open LoginActivity.
							cancelLoad = true;
						}
					});
			
			// Nothing is shown while the Activity is finishing, and the startSDK fallback is
			// skipped too.
			if (!((Activity)mContext).isFinishing()) {
				if (level == 3) {// 强制升级 直接显示
					VivoLog.e("----强制升级显示--------");
					mUpdateDialog.show();
				} else {
					if (isShowUpdateDialog()) {
						VivoLog.e("----第一次或者过3天后显示-------");
						mUpdateDialog.show();
					} else {
						VivoLog.e("---不显示安装页面-------");
						startSDK();
					}
				}
			}
		}
	}

	/**
	 * 3天内只提示一次 判断是否显示安装弹窗
	 */
	private boolean isShowUpdateDialog() {
		// The difference is compared with 259200000 ms, which is 3 days. A notice stored one day
		// ago gives about 86400000, so false. A value equal to now gives 0, so true. A value 3 or
		// more days old, or a future value giving a negative difference, also gives true.
		long lastNoticeTime = bbkAccountManager.getlastNoticeTime();
		long time = System.currentTimeMillis() - lastNoticeTime;
		VivoLog.e(TAG, "-----time------" + time);
		if (time > 0 && time < 259200000L) {
			VivoLog.e(TAG, "------未到3天--------");
			return false;
		} else if (time == 0) {
			VivoLog.e(TAG, "------第一次进来,时间为0-------");
			return true;
		} else {
			VivoLog.e(TAG, "------3天已过--------");
			return true;
		}
	}
	
	final void startSDK() {
		VivoLog.e(TAG, "------startSDK() enter--------");
		// LoginActivity starts only while this app owns the top task, so a result that arrives
		// after the user has left opens nothing.
		boolean isOnForeround = isGameOnForeground();
		VivoLog.e(TAG, "---当前游戏是否在前台： " + isOnForeround);
		if (isOnForeround) {
			Intent intent = new Intent(mContext, LoginActivity.class);
		    mContext.startActivity(intent);
		}
	}
	
	/**
	 * 获取前台进程，查看当前游戏是否在前台
	 */
	public boolean isGameOnForeground() {
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first of up to five returned tasks is checked; an empty list gives false.
		List<RunningTaskInfo> runningTasks = activityManager.getRunningTasks(5);
		if (!runningTasks.isEmpty()) {
			ComponentName cn = runningTasks.get(0).topActivity;
			String currentActivity = cn.getPackageName();
			VivoLog.e(TAG, "---topActivity-------:" + cn + " topPackageName:" + currentActivity);
			if (currentActivity.equals(mContext.getPackageName())) {
				// Activity是当前进程栈顶
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
	
	/***
	 * 判断渠道包是否存在
	 * 
	 * @param context
	 * @return true：表示有该APK，直接打开，false：没有该APK，需要下载
	 */
	public static boolean checkIfAPKExits(Context context) {
	
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo("com.vivo.sdkplugin", 0);
			// Worked cases: a missing package throws and returns false; version 0 returns false;
			// versions 1 to 8 return true unless VivoUnionManager.isSinglePay is set; version 9 or
			// higher reaches the final true.
			int apkVerCode = 0;
			if (info != null) {
				apkVerCode = UtilTool.getVersion(context,
						"com.vivo.sdkplugin");
			}
			Log.d("VivoPluginManager", "checkIfAPKExits, apkVerCode=" + apkVerCode + ", isSinglePay=" + VivoUnionManager.isSinglePay);
			if (apkVerCode == 0) {
				return false;
			} else if (apkVerCode > 0 && apkVerCode < 9) {
				if (VivoUnionManager.isSinglePay) {
					return false;
				}
				return true;
			}
		} catch (NameNotFoundException e) {
			Log.d("VivoPluginManager", "NameNotFoundException, apk not exist");
			return false;
		}
		return true;
	}
	
	/**
	 * Single-pay variant: any positive version counts as present, with no upper bound and no
	 * isSinglePay check.
	 */
	public static boolean checkIfAPKExitsForSingle(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.vivo.sdkplugin", 0);
			int apkVerCode = 0;
			if (info != null) {
				apkVerCode = UtilTool.getVersion(context, "com.vivo.sdkplugin");
			}
			Log.d("VivoPluginManager", "checkIfAPKExits, apkVerCode = " + apkVerCode + ", isSinglePay = " + VivoUnionManager.isSinglePay);
			if (apkVerCode <= 0) {
				return false;
			}
		} catch (NameNotFoundException e) {
			Log.d("VivoPluginManager", "NameNotFoundException, apk not exist");
			return false;
		}
		return true;
	}
	
	/**
	 * 启动渠道包，打开渠道包的登录界面
	 */
	public static void startPluginApk(Context context, String appid) {
		VivoLog.e("------startPluginApk() enter------------");
		FunctionUtils.setloginStartTime(context);

		// Explicit component in the plugin package. NEW_TASK lets a non-Activity context start it.
		// login() passes a null appid.
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setComponent(new ComponentName("com.vivo.sdkplugin", "com.vivo.sdkplugin.activity.LoginActivity"));
		intent.setAction("android.intent.action.VIEW");
		int oritation = new BBKAccountManager(context).getSDKOrientation();
		intent.putExtra("oritation", oritation);
		intent.putExtra("appId", appid);
		intent.putExtra("sdkVersionCode", 3);
		intent.putExtra("package", context.getPackageName());
		VivoLog.e("---22222--游戏的方向是---------oritaion： " + oritation);
		context.startActivity(intent);
	}

	public void installPluginApk() {
		// Copies the bundled APK to the external storage root, then opens it with a file URI and
		// the package-archive MIME type so the system installer takes over; a failed copy launches
		// nothing.
		boolean isCopy = copyApkFromAssets(mContext, "VivoUnionApk.apk", Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/" + "VivoUnionApk.apk");
		if (isCopy) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/" + "VivoUnionApk.apk"), "application/vnd.android.package-archive");
			mContext.startActivity(intent);
		}
	}

		/**
		 * Copies in 1024-byte chunks until read returns 0 or less, overwriting any existing file.
		 * On an IOException the finally block closes both streams quietly, deletes the partial
		 * file and returns false.
		 */
		public boolean copyApkFromAssets(Context context, String fileName, String path) {
			boolean copyIsFinish = false;
			InputStream is = null;
			FileOutputStream fos = null;
			File file = null;
			try {
				is = context.getAssets().open(fileName);
				file = new File(path);
				file.createNewFile();
				fos = new FileOutputStream(file);
				byte[] temp = new byte[1024];
				int i = 0;
				while ((i = is.read(temp)) > 0) {
					fos.write(temp, 0, i);
				}
				fos.close();
				is.close();
				copyIsFinish = true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (!copyIsFinish) {
					closeQuietly(fos);
					closeQuietly(is);
					if (file != null) {
						file.delete();
					}
				}
			}
			return copyIsFinish;
		}

		/**
		 * Close errors are printed and swallowed so the rest of the cleanup still runs.
		 */
		private static void closeQuietly(Closeable c) {
			if (c != null) {
				try {
					c.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	
	/**
	 * Dismisses only the update dialog; a showing loading dialog is left for hideLoadingDialog.
	 */
	public void onDestroy() {
		if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
			mUpdateDialog.dismiss();
			mUpdateDialog = null;
		}
	}
	
	private void showLoadingDialog() {
		if (!((Activity)mContext).isFinishing()) {
			mLoadingDialog = new VivoProgressDialog(mContext, mContext.getString(MResource.getIdByName(
					mContext, "string", "vivo_loading_string")));
			mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Consumes the search key while loading; every other key is returned
					// unhandled.
					if (keyCode == KeyEvent.KEYCODE_SEARCH) {
						return true;
					}
					return false;
				}
			});
			mLoadingDialog.show();
		}
	}
	
	final void hideLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}
	
	private void showNoteworkDialog() {
		DialogUtil.showNetworkDialog(mContext);
	}

}
