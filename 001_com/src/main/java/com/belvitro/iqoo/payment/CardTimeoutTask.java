package com.belvitro.iqoo.payment;

import java.util.TimerTask;

final class CardTimeoutTask extends TimerTask
{
    private CardActivity cardActivity;
    
    CardTimeoutTask(final CardActivity cardActivity) {
        this.cardActivity = cardActivity;
    }
    
    /**
     * Posted on the activity's handler, so it runs on the main thread, and clears the paying flag.
     */
    @Override
    public final void run() {
        this.cardActivity.paying = false;
    }
}
