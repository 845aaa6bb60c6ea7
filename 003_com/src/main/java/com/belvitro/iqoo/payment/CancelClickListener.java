/*
 * Routes a click on the cancel control straight to the owning PaymentActivity's cancelPayment,
 * with no isClickAllowed check as the pay-type listeners make.
 */
package com.belvitro.iqoo.payment;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click event listener that cancels the payment
 *
 */
final class CancelClickListener implements OnClickListener {

	private PaymentActivity activity;
	
	CancelClickListener(PaymentActivity activity)  {
		this.activity = activity;
	}

	@Override
	public final void onClick( View paramView )  {
		activity.cancelPayment();
	}
}
