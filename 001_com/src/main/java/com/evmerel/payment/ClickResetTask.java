/*
 * Clears the recharge activity's autoPay flag through its RechargeClickListener owner, so that
 * listener accepts the next tap.
 */
package com.evmerel.payment;

import java.util.TimerTask;

final class ClickResetTask extends TimerTask {
    private RechargeClickListener owner;

    ClickResetTask(RechargeClickListener paramRechargeClickListener) {
        this.owner = paramRechargeClickListener;
    }

    @Override
    public final void run() {
        this.owner.activity.autoPay = false;
    }
}
