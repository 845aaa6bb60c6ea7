/*
 * Runs the one-second countdown for a one-key login attempt. It reads and writes the activity's
 * curTime, outOfTime and canRetry fields, and it reschedules itself on the activity's handler
 * until curTime reaches zero.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.unionsdk.LogUtil;

final class CountdownRunnable implements Runnable {
    final OneKeyLoginActivity activity;

    CountdownRunnable(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.curTime = this.activity.curTime - 1;
        // Starting from 30, the thirtieth run lands here. Setting outOfTime also makes pending
        // retry runs and failure callbacks stop requesting again.
        if (this.activity.curTime == 0) {
            this.activity.handler.removeCallbacks(this.activity.countdownRunnable);
            this.activity.outOfTime = true;
            this.activity.canRetry = true;
            this.activity.refreshProcessViews();
            this.activity.turnToOtherActivity();
            return;
        }
        LogUtil.d("LoginOneKeyActivity", new StringBuilder("--mCurTime: ").append(this.activity.curTime).append(" mOutOfTime: ").append(this.activity.outOfTime).toString());
        this.activity.remainTimeView.setText(String.valueOf(this.activity.curTime));
        this.activity.handler.postDelayed(this, 1000L);
    }
}
