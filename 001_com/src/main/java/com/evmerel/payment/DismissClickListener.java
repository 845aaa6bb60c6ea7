/*
 * Click handler that dismisses the payment action activity's dialog and then finishes that
 * activity.
 */
package com.evmerel.payment;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private PaymentActionActivity activity;

    DismissClickListener(PaymentActionActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.dialog.dismiss();
        this.activity.finish();
    }
}
