/*
 * Receives the update-check callbacks started by PaymentActivity: showUpdateDialog only logs, and
 * dismissing the update dialog sets the single-pay flag through BBKAccountManager.
 */
package com.belvitro.iqoo.payment;

import android.util.Log;

import com.vivo.sdkplugin.Utils.VivoCkApkUpdateManager;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

final class UpdateDialogListener implements VivoCkApkUpdateManager.OnCheckUpdateListener {
	
	private PaymentActivity activity;
	
	UpdateDialogListener(PaymentActivity activity){
		
		this.activity = activity;
	}

	@Override
	public final void showUpdateDialog(boolean isShow) {
		Log.d("PaymentActivity", "isShow="+isShow);
	}

	@Override
	public final void onUpdateDialogDismiss() {
		Log.d("PaymentActivity", "onUpdateDialogDismiss");
		
		BBKAccountManager accountManager = new BBKAccountManager(activity.context);
		
		accountManager.setIsSinglePay(true);
	}
}
