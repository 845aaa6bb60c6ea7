package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.Utils.AdvancedCountdownTimer;
import com.vivo.sdkplugin.Utils.VivoLog;

/**
 * Calls turnToGame on the activity when it ends. Ticks are only logged.
 */
final class SubAccountCountdownTimer extends AdvancedCountdownTimer {
    private SubAccountActivity activity;

    // the timings are fixed; the passed values are not used
    public SubAccountCountdownTimer(SubAccountActivity activity, long millisInFuture, long countDownInterval) {
        super(2000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished, int percent) {
        VivoLog.i("SubAccountActivity","------onTick------:" + millisUntilFinished + " percent: " + percent);
    }

    @Override
    public final void onFinish() {
        this.activity.turnToGame();
    }
}
