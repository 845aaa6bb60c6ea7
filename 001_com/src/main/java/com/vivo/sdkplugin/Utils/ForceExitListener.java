/*
 * Reacts to the upgrade library's exit callback by telling the service, with the owning manager's
 * context, that a forced update was cancelled.
 */
package com.vivo.sdkplugin.Utils;

import com.vivo.plugin.aidl.SendGameInfoManager;
import com.vivo.upgrade.CheckUpdateManager;

/**
 * 监听强制更新取消的监听器
 * 
 */
final class ForceExitListener implements CheckUpdateManager.ExitApp {
	
	private VivoCkApkUpdateManager updateManager;
	
	ForceExitListener(VivoCkApkUpdateManager vivoCkApkUpdateManager) {

		updateManager = vivoCkApkUpdateManager;
	}

	@Override
	public final void onExit() {

		VivoLog.e("---------强制退出游戏了-----------------");

		// Unlike VivoMakeDiffUtil.startServiceCancelForceUpdate, this call is made without an
		// isUnionAPK check.
		SendGameInfoManager.startServiceCancelForceUpdate(updateManager.mContext);
	}
}
