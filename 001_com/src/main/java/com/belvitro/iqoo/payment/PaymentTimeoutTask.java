/*
 * When the timer runs it, sets the activity's paymentStarting flag back to false and touches
 * nothing else.
 */
package com.belvitro.iqoo.payment;

import java.util.TimerTask;

final class PaymentTimeoutTask extends TimerTask {
    private PaymentActivity activity;

    PaymentTimeoutTask(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.paymentStarting = false;
    }
}
