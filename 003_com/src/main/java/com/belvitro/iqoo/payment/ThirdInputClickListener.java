/*
 * Handles a click on the third pay-type option: when the activity allows clicks, it stores that
 * option's label as selectedPayType and starts payment.
 */
package com.belvitro.iqoo.payment;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click event listener for third pay type option
 *
 */
final class ThirdInputClickListener implements  OnClickListener {

	private PaymentActivity activity;
	
	ThirdInputClickListener(PaymentActivity activity)  {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		if(!activity.isClickAllowed()){
			return;
		}
		
		// Set before startPayment, so the chosen label is already stored when payment begins.
		activity.selectedPayType = (String) activity.payTypeThird.getText();
		activity.startPayment();
	}
}
