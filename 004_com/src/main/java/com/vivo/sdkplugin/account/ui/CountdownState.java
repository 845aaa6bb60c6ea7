package com.vivo.sdkplugin.account.ui;

import android.os.Handler;
import android.os.Looper;

import com.vivo.sdkplugin.account.sysuser.ReportRecord;

/**
 * A verify-code countdown of BindPhonePage, kept from the time it began: every second the page's
 * code button shows the seconds left, until they run out. A state with a start time (not 0) runs
 * from the moment it is made, so a page opened again goes on with it.
 */
class CountdownState extends ReportRecord implements Runnable {
    final BindPhonePage page;
    private final long startTime;
    private final long durationMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());

    CountdownState(BindPhonePage page, long startTime) {
        this(page, startTime, 60000L);
    }

    CountdownState(BindPhonePage page, long startTime, long durationMillis) {
        this.page = page;
        this.startTime = startTime;
        this.durationMillis = durationMillis;
        if (startTime > 0) {
            start();
        }
    }

    final long getStartTime() {
        return startTime;
    }

    @Override
    public final void start() {
        handler.removeCallbacks(this);
        handler.post(this);
    }

    @Override
    public final void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        long left = (startTime + durationMillis - System.currentTimeMillis() + 999L) / 1000L;
        page.countdownFinished = left <= 0;
        page.countdownSeconds = (int) Math.max(left, 0);
        BindPhonePage.updateCountdownState(page);
        if (left > 0) {
            handler.postDelayed(this, 1000L);
        }
    }
}
