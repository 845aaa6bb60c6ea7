/*
 * Decides whether to offer installing an APK bundled in the app's assets, and shows that prompt
 * around the game's login and single-pay flows. checkUnionApk starts a version query and shows a
 * loading dialog. The shared UpdateCallback hands an MAppUpdateInfo result to showUpdateDialog,
 * stores a Boolean result from getIsOldUser in isSetAllowed, and dismisses the loading dialog on
 * failure. Every prompt reuses the updateDialog field, so a new one is built only when none is
 * showing. Declining a non-forced prompt stores the time in the account manager, and
 * shouldShowUpdateReminder reads that time to hold back prompts for three days.
 */
package com.vivo.sdkplugin.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.evmerel.payment.util.ResourceUtil;
import com.vivo.sdkplugin.GetAppVersionManager;
import com.vivo.sdkplugin.GetUserInfoManager;
import com.vivo.sdkplugin.SelfUpdateDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.VivoApkInstallRecevier;
import com.vivo.sdkplugin.activity.LoginActivity;
import com.vivo.sdkplugin.model.MAppUpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class VivoCkApkInsManager {
	public static final String KEY_SWITCH_ACCOUNT = "switchAccount";
	public Context mContext;
	private UpdateCallback callback;
	MAppUpdateInfo appUpdateInfo;
	SelfUpdateDialog updateDialog = null;

	public boolean isSetAllowed = false;
	BBKAccountManager accountManager;

	private VivoProgressDialog loadingDialog;

	/**
	 * The context must be an Activity, because several methods and listeners cast mContext to
	 * Activity to finish it or start activities.
	 */
	public VivoCkApkInsManager(Context context) {
		this.mContext = context;
		callback = new UpdateCallback();
		accountManager = new BBKAccountManager(mContext);
		// Built once here and reused by every later show and dismiss call; its key listener lets
		// the back key leave the host activity.
		loadingDialog = new VivoProgressDialog(mContext, "正在初始化，请稍后");
		loadingDialog.setOnKeyListener(new LoadingKeyListener());

	}

	/**
	 * The version result arrives later through UpdateCallback.onSuccess, which dismisses this
	 * loading dialog.
	 */
	public void checkUnionApk() {
		GetAppVersionManager infoManager = new GetAppVersionManager(mContext,
				callback);
		infoManager.getAPPVersionInfo();
		safeShowLoadingDialog();
	}

	/**
	 * Prompts before a single payment. If the last decline was under three days ago, it goes
	 * straight to payment with the same params. Nothing happens while a prompt is already showing.
	 */
	public void showSinglePayUpdateDialog(final Bundle params) {
		Log.d("VivoCkApkInsManager", "showSinglePayUpdateDialog");
		if (null == updateDialog || !updateDialog.isShowing()) {
			updateDialog = new SelfUpdateDialog(mContext, "立即安装无需下载",
					"稍后再说", 1);
			updateDialog
					.setPositiveClickListener(new PositiveClickListener());
			updateDialog.setCancelable(true);
			updateDialog
					.setNegativeClickListener(new NegativeClickListener(params));

			// The dialog is built but neither shown nor followed by payment if the host activity
			// is finishing.
			if (((Activity) mContext).isFinishing()) {
				return;
			}

			if (shouldShowUpdateReminder()) {
				VivoLog.e("----第一次或者过3天后显示-------");
				updateDialog.show();
			} else {
				VivoLog.e("---不显示安装页面-------");
				startSdkSinglePay(params);
			}
		}
	}

	/**
	 * Forced variant: it cannot be cancelled, skips the three-day check, and its negative button
	 * finishes the activity instead of continuing to payment.
	 */
	public void showSinglePayUpdateDialogForced(final Bundle params) {
		Log.d("VivoCkApkInsManager", "showSinglePayUpdateDialogForced");
		if (null == updateDialog || !updateDialog.isShowing()) {
			updateDialog = new SelfUpdateDialog(mContext, "立即安装无需下载", "退出",
					2);
			updateDialog
					.setPositiveClickListener(new ForcedPositiveClickListener());
			updateDialog.setCancelable(false);
			updateDialog
					.setNegativeClickListener(new ForcedNegativeClickListener());
			updateDialog.setContentText(mContext, mContext.getString(ResourceUtil.getStringId(mContext,
					"bbk_pay_plugin_dialog_text")));
			updateDialog.show();
		}
	}

	/**
	 * 游戏在前台时拉起vivo的登录页面
	 */
	final void startSdkLogin() {
		VivoLog.e("VivoCkApkInsManager",
				"------startSDKLogin() enter--------");
		// The login screen is launched only when the top task belongs to this app; otherwise the
		// call does nothing.
		boolean isForeground = isGameOnForeground();
		VivoLog.e("VivoCkApkInsManager",
				"---当前游戏是否在前台： " + isForeground);
		if (isForeground) {
			Intent loginIntent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(loginIntent);
		}
	}

	/**
	 * 游戏在前台时拉起vivo的支付页面
	 */
	final void startSdkSinglePay(Bundle params) {
		VivoLog.e("VivoCkApkInsManager",
				"------startSDKSinglePay() enter--------");
		boolean isForeground = isGameOnForeground();
		VivoLog.e("VivoCkApkInsManager",
				"---当前游戏是否在前台： " + isForeground);
		if (isForeground) {
			Intent intent = new Intent();
			// ComponentName(Context, String) resolves the class name within this app's own
			// package.
			ComponentName componentName = new ComponentName(mContext, "com.belvitro.iqoo.payment.PaymentActivity");
			intent.setComponent(componentName);
			intent.putExtra("payment_params", params);
			((Activity) mContext).startActivity(intent);
		}
	}

	@SuppressLint("NewApi")
	public void installPluginApk() {
		// Copies the asset to the root of external storage, then opens it with an ACTION_VIEW
		// intent of the package-archive type so the system installer starts. If the copy fails,
		// nothing is launched.
		boolean copyRes = copyApkFromAssets(mContext, "VivoUnionApk.apk",
				Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/VivoUnionApk.apk");
		if (copyRes) {
			// The receiver's static flag is set before the installer activity starts.
			VivoApkInstallRecevier.isAlertInstall = true;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intent.setDataAndType(
						Uri.parse("file://"
								+ Environment.getExternalStorageDirectory()
										.getAbsolutePath()
								+ "/VivoUnionApk.apk"),
						"application/vnd.android.package-archive");
			mContext.startActivity(intent);
			try {
				// Blocks the calling thread for 3 seconds after the installer is started.
				Thread.sleep(3 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true only when the whole asset was copied. Any IOException is printed and gives
	 * false, possibly leaving a partial file at path.
	 */
	public boolean copyApkFromAssets(Context context, String fileName,
			String path) {
		boolean copyIsFinish = false;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = context.getAssets().open(fileName);
			File file = new File(path);
			// createNewFile just returns false when the file already exists; the FileOutputStream
			// below then truncates it.
			file.createNewFile();
			fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			// read returns -1 at end of stream. For example, a 2500-byte asset is written as 1024,
			// 1024 and then 452 bytes.
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();
			copyIsFinish = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return copyIsFinish;
	}

	/**
	 * Shares the callback with the version query. A Boolean result is stored in isSetAllowed and
	 * also dismisses the loading dialog.
	 */
	public void getIsOldUser() {
		VivoLog.e("VivoCkApkInsManager",
				"---isOldUser() enter-------cancelLoad: ");
		GetUserInfoManager userinfoManager = new GetUserInfoManager(mContext,
				callback);
		userinfoManager.getUserInfo();
	}

	private class LoadingKeyListener implements DialogInterface.OnKeyListener {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Returning false leaves the dialog's own back-key handling in place after the host
			// activity is finished.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				((Activity) mContext).finish();
			}
			return false;
		}
	}

	/**
	 * 显示'正在初始化'的对话框
	 */
	public void safeShowLoadingDialog() {
		loadingDialog.show();
	}

	/**
	 * 销毁'正在初始化'的对话框
	 */
	public void safeDismissLoadingDialog() {
		loadingDialog.dismiss();
	}

	public boolean isGameOnForeground() {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first entry, the most recent task, is inspected.
		List<RunningTaskInfo> runningTaskInfos = am.getRunningTasks(5);

		if (!runningTaskInfos.isEmpty()) {
			RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
			ComponentName topActivity = runningTaskInfo.topActivity;
			String topPackageName = topActivity.getPackageName();

			VivoLog.e("VivoCkApkInsManager",
					"---topActivity-------:" + topActivity
							+ " topPackageName:" + topPackageName);
			if (topPackageName.equals(VivoMakeDiffUtil
					.getPackageName(mContext))) {
				return true;
			}
		}
		return false;

	}

	/**
	 * 距上次提示未满3天时返回false，否则返回true
	 */
	final boolean shouldShowUpdateReminder() {
		long now = System.currentTimeMillis();
		long lastNoticeTime = accountManager.getlastNoticeTime();
		long interval = now - lastNoticeTime;
		VivoLog.e("VivoCkApkInsManager", "-----time------" + interval);
		// The limit is 259,200,000 ms. For example, a decline one day ago gives 86,400,000 and
		// returns false. A zero or negative interval, such as after the clock moves back, shows
		// the prompt.
		if (interval > 0 && interval < 3 * 24 * 60 * 60 * 1000) {
			VivoLog.e("VivoCkApkInsManager", "------未到3天--------");
			return false;
		} else if (interval == 0) {
			VivoLog.e("VivoCkApkInsManager",
					"------第一次进来,时间为0-------");
			return true;
		} else {
			VivoLog.e("VivoCkApkInsManager", "------3天已过--------");
			return true;
		}
	}

	/**
	 * 根据更新信息显示安装对话框，level为3时为强制升级
	 */
	private void showUpdateDialog(MAppUpdateInfo info) {
		safeDismissLoadingDialog();
		if (null == updateDialog || !updateDialog.isShowing()) {
			int updateType = 1;
			// Level defaults to 1 when info is null or its level is empty. Only 3 forces the
			// prompt, so a level of "2" behaves like 1.
			int level = info != null && !TextUtils.isEmpty(info.level) ? Integer.parseInt(info.level) : 1;
			String positiveText = "立即安装无需下载";
			String negativeText = "稍后再说";
			if (level == 3) {
				negativeText = "退出";
				updateType = 2;
			}
			updateDialog = new SelfUpdateDialog(mContext, positiveText,
					negativeText, updateType);
			updateDialog
					.setPositiveClickListener(new UpdatePositiveClickListener());
			updateDialog.setCancelable(level != 3);
			updateDialog
					.setNegativeClickListener(new UpdateNegativeClickListener(level));

			if (((Activity) mContext).isFinishing()) {
				return;
			}

			// A forced prompt is always shown, whatever the stored decline time.
			if (level == 3) {
				VivoLog.e("----强制升级显示--------");
				updateDialog.show();
			} else if (shouldShowUpdateReminder()) {
				VivoLog.e("----第一次或者过3天后显示-------");
				updateDialog.show();
			} else {
				VivoLog.e("---不显示安装页面-------");
				// A suppressed prompt leads straight to login, just as declining it does.
				startSdkLogin();
			}
		}
	}

	/**
	 * Installs but leaves the forced dialog open, so the user cannot dismiss it except by exiting.
	 */
	private class ForcedPositiveClickListener implements
			android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			installPluginApk();
		}
	}

	private class ForcedNegativeClickListener implements
			android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			VivoLog.e("VivoCkApkInsManager",
					"------退出点击--------");
			((Activity) mContext).finish();
		}
	}

	private class PositiveClickListener implements
			android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			installPluginApk();
			// Cancelled after the installer is launched, so the prompt closes behind it.
			updateDialog.cancel();
		}
	}

	private class NegativeClickListener implements
			android.view.View.OnClickListener {
		private Bundle mParams;

		NegativeClickListener(Bundle params) {
			this.mParams = params;
		}

		@Override
		public void onClick(View v) {
			// The decline time is recorded before payment starts, which suppresses this prompt for
			// the next three days.
			accountManager.setLastNoticeTime(System.currentTimeMillis());
			VivoLog.e("VivoCkApkInsManager", "---记录当前时间------"
					+ System.currentTimeMillis());
			if (updateDialog != null) {
				updateDialog.cancel();
			}
			startSdkSinglePay(mParams);
		}

	}

	private class UpdatePositiveClickListener implements
			android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			installPluginApk();
			updateDialog.cancel();
		}
	}

	private class UpdateNegativeClickListener implements
			android.view.View.OnClickListener {
		private int mLevel;

		UpdateNegativeClickListener(int level) {
			this.mLevel = level;
		}

		@Override
		public void onClick(View v) {
			// Exiting a forced prompt records no decline time, so the next check prompts again.
			if (mLevel == 3) {
				((Activity) mContext).finish();
				return;
			}
			accountManager.setLastNoticeTime(System.currentTimeMillis());
			if (updateDialog != null) {
				updateDialog.cancel();
			}
			startSdkLogin();
		}
	}

	private class UpdateCallback implements ResultCallBack {

		@Override
		public void onSuccess(Object result) {
			VivoLog.e("VivoCkApkInsManager",
					"---onSuccess--result-----" + result);

			// Any other result type is ignored and leaves the loading dialog showing; an update
			// result dismisses it inside showUpdateDialog.
			if (result instanceof MAppUpdateInfo) {
				appUpdateInfo = (MAppUpdateInfo) result;
				showUpdateDialog(appUpdateInfo);
			} else if (result instanceof Boolean) {
				safeDismissLoadingDialog();
				isSetAllowed = (Boolean) result;
			}
		}

		@Override
		public void onFailed() {
			safeDismissLoadingDialog();
		}
	}
}
