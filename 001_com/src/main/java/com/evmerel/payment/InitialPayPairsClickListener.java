/*
 * Click listener that asks the payment activity to rebuild its pay pairs from its current order,
 * and prints any exception instead of passing it on.
 */
package com.evmerel.payment;

import android.view.View;

final class InitialPayPairsClickListener implements View.OnClickListener {

	private PaymentActivity activity;

	InitialPayPairsClickListener(PaymentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		try {
			this.activity.initialPayPairs(this.activity.orderInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
