/*
 * Closes the payment details screen when the view it is attached to is clicked.
 */
package com.evmerel.payment;

import android.view.View;

/**
 * 关闭页面点击监听器
 *
 */
final class FinishClickListener implements View.OnClickListener {

	private PaymentDetailsActivity activity;

	FinishClickListener(PaymentDetailsActivity activity) {
		this.activity = activity;
	}

    public final void onClick(View view) {
    	activity.finish();
    }
}
