/*
 * Handles a click on the fifth pay-type option: when the activity allows clicks, it stores that
 * option's label as selectedPayType and starts payment.
 */
package com.belvitro.iqoo.payment;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click event listener for fifth pay type option
 *
 */
final class FifthInputClickListener implements OnClickListener {

	private PaymentActivity activity;
	
	FifthInputClickListener(PaymentActivity activity)  {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		if(!activity.isClickAllowed()){
			return;
		}
		
		// Set before startPayment, so the chosen label is already stored when payment begins.
		activity.selectedPayType = (String) activity.payTypeFive.getText();
		activity.startPayment();
	}
}
