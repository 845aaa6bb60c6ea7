/*
 * Sends a tap on the view it is attached to straight to the payment activity's cancelPayment, with
 * no isClickAllowed gate.
 */
package com.belvitro.iqoo.payment;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private PaymentActivity activity;

    CancelClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.cancelPayment();
    }
}
