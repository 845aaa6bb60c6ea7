/*
 * Retry button of the recharge screen; each click calls initialRechargeChannels on the activity
 * again.
 */
package com.evmerel.payment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private PaymentRechargeActivity activity;

    RetryClickListener(PaymentRechargeActivity paramPaymentRechargeActivity) {
        this.activity = paramPaymentRechargeActivity;
    }

    public final void onClick(View paramView) {
        this.activity.initialRechargeChannels();
    }
}
