/*
 * Drives a CountdownTimer. Each MSG_FINISH message it handles either finishes the timer, waits out
 * the last fraction of an interval, or calls onTick and reposts itself for the next whole
 * interval. The no-argument Handler constructor ties it to the Looper of the thread that created
 * the timer.
 */
package com.vivo.sdkplugin.account.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

final class TimerHandler extends Handler {
    final CountdownTimer timer;

    TimerHandler(CountdownTimer timer) {
        super();
        this.timer = timer;
    }

    @Override
    public final void handleMessage(Message message) {
        // Holding the timer's lock means a cancel on another thread either lands before this check
        // or waits until the handling is done.
        synchronized (timer) {
            if (timer.cancelled) {
                return;
            }
            final long millisLeft = timer.finishTime
                    - SystemClock.elapsedRealtime();
            // With tickInterval 1000: 2500 ms left ticks now, 600 ms left skips the tick and waits
            // 600 ms, and 0 or less calls onFinish and posts nothing more.
            if (millisLeft <= 0) {
                timer.onFinish();
            } else if (millisLeft < timer.tickInterval) {
                // no tick, just delay until done
                sendMessageDelayed(obtainMessage(CountdownTimer.MSG_FINISH), millisLeft);
            } else {
                long lastTickStart = SystemClock.elapsedRealtime();
                timer.onTick(millisLeft);

                // If onTick ran for 2300 ms, delay starts at -1300 and the loop adds 1000 twice to
                // reach 700, skipping missed ticks rather than firing them late.
                long delay = lastTickStart + timer.tickInterval
                        - SystemClock.elapsedRealtime();
                // take into account user's onTick taking time to execute
                while (delay < 0)
                    delay += timer.tickInterval;

                sendMessageDelayed(obtainMessage(CountdownTimer.MSG_FINISH), delay);
            }
        }
    }

}
