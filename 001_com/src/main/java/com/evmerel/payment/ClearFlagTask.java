/*
 * Sets RechargeChoiceActivity.autoPay to false when its timer fires, on the Timer's own thread.
 */
package com.evmerel.payment;

import java.util.TimerTask;

final class ClearFlagTask extends TimerTask {

    private RechargeChoiceActivity activity;

    ClearFlagTask(RechargeChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.autoPay = false;
    }
}
