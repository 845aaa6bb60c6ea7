/*
 * Base for a countdown that calls onTick about once a second and onFinish once the duration has
 * passed. start stamps an end time on the elapsed-realtime clock and posts a message to a
 * TimerHandler, which keeps reposting itself until the time runs out. cancel sets a flag that the
 * handler checks under the same lock.
 */
package com.vivo.sdkplugin.account.util;

import android.os.Handler;
import android.os.SystemClock;

public abstract class CountdownTimer {
    private final long millisInFuture;
    final long tickInterval;
    boolean cancelled = false;
    private Handler handler = new TimerHandler(this);
    long finishTime;

    /**
     * The tick interval is fixed at 1000 ms whatever duration is passed in.
     */
    public CountdownTimer(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        this.tickInterval = 1000;
    }

    public abstract void onTick(long millisUtilFinished);

    public abstract void onFinish();

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_FINISH);
    }

    public final synchronized CountdownTimer start() {
        cancelled = false;
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes; for
        // example, 60000 ms puts finishTime 60 s ahead of now.
        finishTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_FINISH));
        return this;
    }

    static final int MSG_FINISH = 1;
}
