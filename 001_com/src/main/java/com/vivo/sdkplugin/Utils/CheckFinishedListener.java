/*
 * When the upgrade check finishes, closes the loading dialog first, then asks the
 * CheckUpdateManager singleton whether it is showing an update dialog and passes that flag on to
 * the manager's listener.
 */
package com.vivo.sdkplugin.Utils;

import com.vivo.upgrade.CheckUpdateManager;

/**
 * 检查结束后，回调游戏
 * 
 */
final class CheckFinishedListener implements CheckUpdateManager.CheckFinished {
	
	private VivoCkApkUpdateManager updateManager;
	
	CheckFinishedListener(VivoCkApkUpdateManager vivoCkApkUpdateManager) {
		
		updateManager = vivoCkApkUpdateManager;
	}

	public final void onCheckFinished() {

		updateManager.safeDismissLoadingDialog();
		boolean dialogShow = CheckUpdateManager.getInstance().showDialog();
		VivoLog.e("------自升级检查完成，回调-------");
		VivoLog.e("------dialog show:" + dialogShow);

		updateManager.mOnCheckUpdateListener.showUpdateDialog(dialogShow);
	}
}
