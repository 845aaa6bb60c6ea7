/*
 * Relays the upgrade library's dialog-dismissed event to the update manager's
 * mOnCheckUpdateListener, so the caller learns the update dialog has closed.
 */
package com.vivo.sdkplugin.Utils;

import com.vivo.upgrade.CheckUpdateManager;

/**
 * 更新对话框关闭后，回调游戏
 * 
 */
final class UpdateDialogDismissListener implements CheckUpdateManager.OnUpdateDialogDismissListener {

	private VivoCkApkUpdateManager updateManager;
	
	UpdateDialogDismissListener(VivoCkApkUpdateManager vivoCkApkUpdateManager) {

		updateManager = vivoCkApkUpdateManager;
	}

	public final void onDialogDismiss() {

		VivoLog.e("--------onDialogDismiss() 回调----------");
		updateManager.mOnCheckUpdateListener.onUpdateDialogDismiss();
	}
}
