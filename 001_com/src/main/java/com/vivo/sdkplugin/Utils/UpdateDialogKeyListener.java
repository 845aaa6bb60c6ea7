/*
 * Key listener for the update manager's loading dialog: Back closes it through
 * safeDismissLoadingDialog and returns true so the dialog's own Back handling is skipped, while
 * other keys return false.
 */
package com.vivo.sdkplugin.Utils;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

// 加载对话框的返回键监听
final class UpdateDialogKeyListener implements DialogInterface.OnKeyListener {
	
	private VivoCkApkUpdateManager updateManager;
	
	UpdateDialogKeyListener(VivoCkApkUpdateManager vivoCkApkUpdateManager) {
    	
    	updateManager = vivoCkApkUpdateManager;
    }

	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		
		Log.d("VivoCkApkUpdateManager", "DialogInterface,keyCode=" + keyCode);
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d("VivoCkApkUpdateManager", "onKey,keyCode=" + keyCode);
			
			updateManager.safeDismissLoadingDialog();
			// The listener also sees the key-up event, so one press may dismiss twice.
			return true;
		} else {
			return false;
		}
	}
}
