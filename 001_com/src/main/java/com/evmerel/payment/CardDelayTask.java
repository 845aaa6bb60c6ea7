package com.evmerel.payment;

import java.util.TimerTask;

final class CardDelayTask extends TimerTask {

    private CardActivity activity;

    CardDelayTask(CardActivity activity) {
        this.activity = activity;
    }

    /**
     * Posted to the submit button, so it executes on the main thread.
     */
    @Override
    public final void run() {
        CardActivity.allowSubmit(activity, false);
    }
}
