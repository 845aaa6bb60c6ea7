/*
 * On click, reports the payment as failed with code 6001 and the message Constants gives for it,
 * then closes the recharge screen.
 */
package com.evmerel.payment;

import android.view.View;

import com.evmerel.payment.util.Constants;

final class FailPayClickListener implements View.OnClickListener {

	private PaymentRechargeActivity activity;

	FailPayClickListener(PaymentRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.failForPay("6001", Constants.getErrorMsg("6001"));
		activity.finish();
	}

}
