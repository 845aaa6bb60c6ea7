/*
 * Click handler that only finishes the payment action activity and does not dismiss its dialog
 * here.
 */
package com.evmerel.payment;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private PaymentActionActivity activity;

    FinishClickListener(PaymentActionActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
