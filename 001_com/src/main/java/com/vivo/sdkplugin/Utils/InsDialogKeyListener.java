/*
 * Key listener for VivoCkApkInsManager's loading dialog: Back closes the dialog through the
 * manager and is consumed, while every other key returns false so the dialog handles it normally.
 */
package com.vivo.sdkplugin.Utils;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

// 处理检查版本UI监听
final class InsDialogKeyListener implements DialogInterface.OnKeyListener {
	
	private VivoCkApkInsManager manager;
	
	InsDialogKeyListener(VivoCkApkInsManager vivoCkApkInsManager) {
    	
    	manager = vivoCkApkInsManager;
    }

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		
		Log.d("VivoCkApkInsManager", "DialogInterface,keyCode=" + keyCode);
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d("VivoCkApkInsManager", "onKey,keyCode=" + keyCode);
			
			manager.safeDismissLoadingDialog();
			// onKey fires for both key-down and key-up, so one Back press can reach
			// safeDismissLoadingDialog twice.
			return true;
		} else {
			return false;
		}
	}
}
