/*
 * On a tap, does nothing unless the activity's isClickAllowed check passes. Otherwise it stores
 * the second pay-type label's text as the selected pay type and then calls startPayment, so the
 * field is already set when payment starts.
 */
package com.belvitro.iqoo.payment;

import android.view.View;

final class SecondFieldClickListener implements View.OnClickListener {
    private PaymentActivity activity;

    SecondFieldClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (!this.activity.isClickAllowed()) {
            return;
        }
        this.activity.selectedPayType = (String) this.activity.payTypeSec.getText();
        this.activity.startPayment();
    }
}
