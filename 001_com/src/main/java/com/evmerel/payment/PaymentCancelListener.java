/*
 * Handles the cancel button of a TempNoticeDialog by only logging the click; the activity argument
 * is not stored.
 */
package com.evmerel.payment;

import android.util.Log;

import com.vivo.sdkplugin.TempNoticeDialog;

final class PaymentCancelListener implements
		TempNoticeDialog.CancelClickListener {
	PaymentCancelListener(PaymentActivity activity) {
	}

	@Override
	public final void onClick() {
		Log.d("PaymentActivity", "CancelClickListener, onClick");
	}
}
