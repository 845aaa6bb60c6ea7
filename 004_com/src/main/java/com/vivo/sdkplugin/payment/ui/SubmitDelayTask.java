package com.vivo.sdkplugin.payment.ui;

/**
 * Gives RechargeActivity's submit button back a second after a submit.
 */
final class SubmitDelayTask implements Runnable {
    final RechargeActivity owner;

    SubmitDelayTask(RechargeActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.enableSubmit();
    }
}
