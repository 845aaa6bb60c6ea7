/*
 * Queued by postRetryRequest, it sends another one-key login request unless the countdown or a
 * back press has set outOfTime.
 */
package com.vivo.sdkplugin.account.ui;

final class RetryRequestRunnable implements Runnable {
    final OneKeyLoginActivity activity;

    RetryRequestRunnable(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!this.activity.outOfTime) {
            this.activity.requestOneKeyLogin();
        }
    }
}
