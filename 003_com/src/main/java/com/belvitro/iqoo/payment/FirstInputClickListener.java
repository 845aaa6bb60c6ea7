/*
 * Handles a click on the first pay-type option: when the activity allows clicks, it stores that
 * option's label as selectedPayType and starts payment.
 */
package com.belvitro.iqoo.payment;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click event listener for first pay type option
 */
final class FirstInputClickListener implements OnClickListener {

	private PaymentActivity activity;
	
	FirstInputClickListener(PaymentActivity activity)  {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		if(!activity.isClickAllowed()){
			return;
		}
		
		// Set before startPayment, so the chosen label is already stored when payment begins.
		activity.selectedPayType = (String) activity.payTypeFirst.getText();
		activity.startPayment();
	}
}
