/*
 * Guides the player through installing the bundled plugin APK before login or offline payment.
 * checkUnionApk and getIsOldUser start requests whose replies go to an InsUpdateMessageHandler
 * bound to this manager. showUpdateDialog then picks a common or forced install prompt from the
 * reported level, while the showSinglePay methods build prompts before payment. Dialog listeners
 * lead on to installPluginApk, startSDKLogin2 or startSDKSinglePay2, and the last two launch only
 * while the game is on top. The context must be an Activity, because several methods cast it.
 */
package com.vivo.sdkplugin.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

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

	private InsUpdateMessageHandler updateCallback;
	public Context mContext;
	/**
	 * Only one prompt is kept: each show method builds a new one only when this is null or not
	 * showing, so a visible prompt is never replaced.
	 */
	SelfUpdateDialog updateDialog = null;
	private VivoProgressDialog loadingDialog;
	public boolean isSetAllowed = false;

	MAppUpdateInfo appUpdateInfo;

	public static final String KEY_SWITCH_ACCOUNT = "switchAccount";

	BBKAccountManager accountManager;

	public VivoCkApkInsManager(Context mContext) {
		this.mContext = mContext;
		updateCallback = new InsUpdateMessageHandler(this);
		accountManager = new BBKAccountManager(mContext);
		loadingDialog = new VivoProgressDialog(this.mContext, "正在初始化，请稍后");
		loadingDialog.setOnKeyListener(new InsDialogKeyListener(this));
	}


	/**
	 * 
	 * 获取插件apk的appVersion
	 */
	public void checkUnionApk() {
		// The version reply arrives later through updateCallback; the loading dialog shown next
		// stays open until showUpdateDialog dismisses it.
		new GetAppVersionManager(mContext, updateCallback).getAPPVersionInfo();
		safeShowLoadingDialog();
	}


	/**
	 * 显示单机支付前的升级提示框
	 * 
	 */
	public void showSinglePayUpdateDialog(final Bundle bundle) {
		Log.d("VivoCkApkInsManager", "showSinglePayUpdateDialog");

		if (updateDialog == null || !updateDialog.isShowing()) {
			updateDialog = new SelfUpdateDialog(mContext, "安装", "稍后再说", SelfUpdateDialog.COMMON_DIALOG);
			updateDialog.setPositiveClickListener(new SinglePayInstallClickListener(this));
			updateDialog.setCancelable(true);
			updateDialog.setNegativeClickListener(new SinglePayLaterClickListener(this, bundle));
			// A finishing activity gets neither a dialog nor a payment launch.
			if (!((Activity) this.mContext).isFinishing()) {
					// Within three days of the last notice the prompt is skipped, and payment
					// starts directly with the same bundle.
					if(shouldShowUpdateDialog()){
						VivoLog.e("----第一次或者过3天后显示-------");
						updateDialog.show();
					}else{
						VivoLog.e("---不显示安装页面-------");
						startSDKSinglePay2(bundle);
					}
				
			}
		}
	}

	/**
	 * 显示单机支付升级提示框（强制）
	 */
	public void showSinglePayUpdateDialogForced(Bundle bundle) {
		Log.d("VivoCkApkInsManager", "showSinglePayUpdateDialogForced");

		if (updateDialog == null || !updateDialog.isShowing()) {
			updateDialog = new SelfUpdateDialog(mContext, "立即安装无需下载", "退出", SelfUpdateDialog.FORCE_DIALOG);
			updateDialog.setPositiveClickListener(new ForcedInstallClickListener(this));
			// Not cancelable, so the back key cannot close the forced prompt; the only ways out
			// are the install and exit buttons.
			updateDialog.setCancelable(false);
			updateDialog.setNegativeClickListener(new ForcedExitClickListener(this));
			updateDialog.setContentText(mContext, mContext.getString(ResourceUtil.getStringId(mContext, "bbk_pay_plugin_dialog_text")));
			updateDialog.show();
		}
	}

	
	/**
	 * 启动登录界面
	 */
	final void startSDKLogin2() {
		VivoLog.e("VivoCkApkInsManager", "------startSDKLogin() enter--------");
		boolean isForeground = isGameOnForeground();
		VivoLog.e("VivoCkApkInsManager", "---当前游戏是否在前台： " + isForeground);
			// LoginActivity starts only if the game's package is on top, so a call made while the
			// game is in the background does nothing.
			if (isForeground) {
				Intent intent = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(intent);
			}

	}

	
	/**
	 * * 单机支付
	 */
	final void startSDKSinglePay2(Bundle bundle) {
		VivoLog.e("VivoCkApkInsManager", "------startSDKSinglePay() enter--------");
		boolean isForeground = isGameOnForeground();
		VivoLog.e("VivoCkApkInsManager", "---当前游戏是否在前台： " + isForeground);
			if (isForeground) {
				Intent intent = new Intent();
				// The payment activity is named by a class string and receives the caller's bundle
				// under payment_params.
				intent.setComponent(new ComponentName(mContext, "com.belvitro.iqoo.payment.PaymentActivity"));
				intent.putExtra("payment_params", bundle);
				((Activity) mContext).startActivity(intent);
			}
	}

	/**
	 * 安装支付插件包.
	 */
	@SuppressLint("NewApi")
	public void installPluginApk() {
		// 1,将支付apk从assets拷贝到指定目录
		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VivoUnionApk.apk";
		// The APK is written to the root of external storage and opened through a file URI; if the
		// copy fails, the installer is never started.
		boolean isSuccess = copyApkFromAssets(mContext, "VivoUnionApk.apk", filePath);

		if (isSuccess) {
			VivoApkInstallRecevier.isAlertInstall = true;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setDataAndType(Uri.parse("file://"
					+ Environment.getExternalStorageDirectory().getAbsolutePath() + "/VivoUnionApk.apk"),
					"application/vnd.android.package-archive");
			mContext.startActivity(intent);
			try {
				// The calling thread pauses for three seconds after handing off to the installer.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}


	/**
	 * 将插件包从Assets拷贝出来.
	 * 
	 * @param context
	 *            上下文内容.
	 * @param assetApkName
	 *            从Assets中获取的文件名称.
	 * @param targetPath
	 *            拷贝文件保存的路径.
	 * @return 是否拷贝成功.
	 */
	public boolean copyApkFromAssets(Context context, String assetApkName, String targetPath) {
		// Returns true only when the asset was read to its end and both streams were closed
		// without an IOException; after a failure, a partial file may remain at the target path.
		boolean copyIsFinish = false;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = context.getAssets().open(assetApkName);
			File file = new File(targetPath);
			file.createNewFile();
			fos = new FileOutputStream(file);
			// Copies in 1024-byte chunks; read returns -1 at the end of the asset, which stops the
			// loop.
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
			// Closing here as well means an exception midway through the copy does not leave
			// either stream open.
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

	
	
	public void getIsOldUser() {
		VivoLog.e("VivoCkApkInsManager", "---isOldUser() enter-------cancelLoad: ");
		new GetUserInfoManager(mContext, updateCallback).getUserInfo();
	}

	public void safeShowLoadingDialog() {
		loadingDialog.show();
	}

	public void safeDismissLoadingDialog() {
		loadingDialog.dismiss();
	}

	/**
	 * 获取当前的游戏是否在前台
	 * @return
	 */
	public boolean isGameOnForeground() {
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Up to five tasks are fetched, but only the first, the most recent, is checked.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(5);
		//任务栈不为空最顶层的acticity是当前游戏在前台
		if (!list.isEmpty()) {
			// 获取最顶层activity信息
			ComponentName cn = list.get(0).topActivity;
			String topPackageName = cn.getPackageName();
			VivoLog.e("VivoCkApkInsManager", "---topActivity-------:" + cn + " topPackageName:" + topPackageName);
			
			// For example, a top package equal to VivoMakeDiffUtil.getPackageName(mContext) gives
			// true; an empty task list or any other package gives false.
			if (topPackageName.equals(VivoMakeDiffUtil.getPackageName(mContext))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 根据用户操作的时间
	 */
	final boolean shouldShowUpdateDialog() {
		long currentTime = System.currentTimeMillis();
		long lastNoticeTime = accountManager.getlastNoticeTime();
		// Elapsed milliseconds since the stored notice time; 259200000 equals 3 × 24 × 3600 ×
		// 1000.
		long time = currentTime - lastNoticeTime;
		VivoLog.e("VivoCkApkInsManager", "-----time------"+time);
		// 259200000 ms = 3天
		if(time>0&&time<259200000L){
			VivoLog.e("VivoCkApkInsManager", "------未到3天--------");
			return false;
		}else if(time==0){
			VivoLog.e("VivoCkApkInsManager", "------第一次进来,时间为0-------");
			return true;
		}else{
			VivoLog.e("VivoCkApkInsManager", "------3天已过--------");
			return true;
		}
	}

	/**
	 * 根据插件版本信息显示安装提示框
	 */
	static void showUpdateDialog(VivoCkApkInsManager manager, MAppUpdateInfo info) {
		// The loading dialog opened by checkUnionApk is closed first, even when no new prompt is
		// built.
		manager.safeDismissLoadingDialog();
		if (manager.updateDialog == null || !manager.updateDialog.isShowing()) {
			int dialogType = SelfUpdateDialog.COMMON_DIALOG;
			// A missing or empty level counts as 1; a present level must be a decimal integer
			// string, since Integer.parseInt rejects anything else.
			int level = info != null && !TextUtils.isEmpty(info.level) ? Integer.parseInt(info.level) : 1;
			String okText = "安装";
			String cancelText = "稍后再说";
			// level 3 为强制升级
			if (level == 3) {
				cancelText = "退出";
				dialogType = SelfUpdateDialog.FORCE_DIALOG;
			}
			manager.updateDialog = new SelfUpdateDialog(manager.mContext, okText, cancelText, dialogType);
			manager.updateDialog.setPositiveClickListener(new UpdateInstallClickListener(manager));
			manager.updateDialog.setCancelable(level != 3);
			manager.updateDialog.setNegativeClickListener(new UpdateCancelClickListener(manager, level));
			if (!((Activity) manager.mContext).isFinishing()) {
				if (level == 3) {
					VivoLog.e("----强制升级显示--------");
					manager.updateDialog.show();
					return;
				}
				if (manager.shouldShowUpdateDialog()) {
					VivoLog.e("----第一次或者过3天后显示-------");
					manager.updateDialog.show();
					return;
				}
				VivoLog.e("---不显示安装页面-------");
				manager.startSDKLogin2();
			}
		}
	}
}
