/*
 * Shared 60-second countdown kept in static state. The first addListener starts it, and run fires
 * on the handler's thread each second, giving every registered listener the number of seconds
 * left. After the tick for 0 the count drops to -1, and the next run ends the loop and drops the
 * handler and instance, so a later addListener builds them again.
 */
package com.vivo.sdkplugin.account.util;

import android.os.Handler;

import java.util.ArrayList;

public final class SecondCountdown implements Runnable {
    private static Handler handler;
    private static SecondCountdown instance;
    private static ArrayList listeners;
    private static int remainingSeconds = -1;

    private SecondCountdown() {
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
        // Ticks go out for 60, 59, ... 0, which is 61 calls, each 1000 ms apart.
        handler.postDelayed(instance, 1000);
    }

    public static synchronized void removeListener(CountdownListener l) {
        if (listeners != null && listeners.contains(l)) {
            listeners.remove(l);
            // An empty list is set to null, but the countdown itself keeps running with no one to
            // notify.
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
        // The countdown restarts only when stopped. isRunning is already false while the final
        // stopping run is still queued, so removeCallbacks drops that pending run before a fresh
        // one is posted.
        if (remainingSeconds < 0) {
            if (handler == null) {
                // The no-argument Handler binds to the calling thread's Looper, so the first call
                // must come from a thread that has one.
                handler = new Handler();
            }
            if (instance == null) {
                instance = new SecondCountdown();
            }
            remainingSeconds = 60;
            handler.removeCallbacks(instance);
            handler.post(instance);
        }
    }
}
