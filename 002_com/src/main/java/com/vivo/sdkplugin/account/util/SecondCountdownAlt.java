/*
 * Second 60-second countdown with its own static state, separate from SecondCountdown. addListener
 * starts it when it is stopped, and run hands each listener the seconds left once a second. When
 * the count falls below 0, the next run clears the handler and instance so that the next
 * addListener creates them again.
 */
package com.vivo.sdkplugin.account.util;

import android.os.Handler;

import java.util.ArrayList;

public final class SecondCountdownAlt implements Runnable {
    private static Handler handler;
    private static SecondCountdownAlt instance;
    private static ArrayList listeners;
    private static int remainingSeconds = -1;

    private SecondCountdownAlt() {
        remainingSeconds = 60;
    }

    public static boolean isRunning() {
        if (remainingSeconds >= 0) {
            return true;
        }
        return false;
    }

    @Override
    public final void run() {
        if (remainingSeconds < 0) {
            handler.removeCallbacks(this);
            handler = null;
            instance = null;
            return;
        }
        if (listeners != null) {
            for (CountdownListener l : (ArrayList<CountdownListener>) listeners) {
                l.onTick(remainingSeconds);
            }
        }
        remainingSeconds--;
        // Each run ticks the current value and then decrements it, so listeners see 60 down to 0
        // before the stopping run.
        handler.postDelayed(instance, 1000);
    }

    public static synchronized void removeListener(CountdownListener l) {
        if (listeners != null && listeners.contains(l)) {
            listeners.remove(l);
            // The list is dropped when empty, yet the countdown continues until it reaches -1.
            if (listeners.size() == 0) {
                listeners = null;
            }
        }
    }

    public static synchronized void addListener(CountdownListener l) {
        if (l == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList();
        }
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
        // The count can already be -1 while a last stopping run is queued; removeCallbacks cancels
        // that run so it cannot clear the handler after this restart.
        if (remainingSeconds < 0) {
            if (handler == null) {
                // new Handler() uses the calling thread's Looper, so this must first be called on
                // a Looper thread.
                handler = new Handler();
            }
            if (instance == null) {
                instance = new SecondCountdownAlt();
            }
            remainingSeconds = 60;
            handler.removeCallbacks(instance);
            handler.post(instance);
        }
    }
}
