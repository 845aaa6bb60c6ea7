/*
 * Click handler that closes the payment action activity's dialog first and then finishes the
 * activity.
 */
package com.evmerel.payment;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private PaymentActionActivity activity;

    CancelClickListener(PaymentActionActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.dialog.dismiss();
        this.activity.finish();
    }
}
