/*
 * Handles Cancel on the notice dialog by writing a debug log only; no payment state or screen
 * changes.
 */
package com.evmerel.payment;

import android.util.Log;

import com.vivo.sdkplugin.TempNoticeDialog;

/**
 * 提示对话框的取消按钮点击监听器
 *
 */
final class RechargeCancelListener implements TempNoticeDialog.CancelClickListener {

	RechargeCancelListener(PaymentRechargeActivity activity) {
	}

	@Override
	public final void onClick() {
		Log.d("PaymentRechargeActivity", "CancelClickListener, onClick");
	}

}
