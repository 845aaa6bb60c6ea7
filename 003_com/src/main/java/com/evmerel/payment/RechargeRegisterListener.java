/*
 * Handles the notice dialog's confirm button by sending the user to registration and abandoning
 * the recharge.
 */
package com.evmerel.payment;

import android.content.Intent;
import android.util.Log;

import com.evmerel.payment.util.Constants;
import com.vivo.sdkplugin.TempNoticeDialog;
import com.vivo.sdkplugin.activity.RegisterActivity;

/**
 * 提示对话框的确定按钮点击监听器
 *
 */
final class RechargeRegisterListener implements TempNoticeDialog.PositiveClickListener {

	private PaymentRechargeActivity activity;

	RechargeRegisterListener(PaymentRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick() {
		Log.d("PaymentRechargeActivity", "PositiveClickListener, onClick");
		// Starts registration with the visitor extra set, broadcasts the finish action, reports
		// failure code 6001 with its Constants message, and only then closes this activity.
		Intent intent = new Intent(activity.context, RegisterActivity.class);
		intent.putExtra("visitor", true);
		activity.startActivity(intent);
		activity.sendBroadcast(new Intent("vivo_action_finish"));
		activity.failForPay("6001", Constants.getErrorMsg("6001"));
		activity.finish();
	}

}
