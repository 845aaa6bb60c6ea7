/*
 * Close button for the payment details screen; any click simply finishes PaymentDetailsActivity.
 */
package com.evmerel.payment;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private PaymentDetailsActivity activity;

    CloseClickListener(PaymentDetailsActivity paramPaymentDetailsActivity) {
        this.activity = paramPaymentDetailsActivity;
    }

    public final void onClick(View paramView) {
        this.activity.finish();
    }
}
