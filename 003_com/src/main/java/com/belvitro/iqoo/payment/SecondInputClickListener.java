/*
 * Handles a click on the second pay-type option: when the activity allows clicks, it stores that
 * option's label as selectedPayType and starts payment.
 */
package com.belvitro.iqoo.payment;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click event listener for second pay type option
 *
 */
final class SecondInputClickListener implements OnClickListener {

	private PaymentActivity activity;
	
	SecondInputClickListener(PaymentActivity activity)  {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		if(!activity.isClickAllowed()){
			return;
		}
		
		// Set before startPayment, so the chosen label is already stored when payment begins.
		activity.selectedPayType = (String) activity.payTypeSec.getText();
		activity.startPayment();
	}
}
