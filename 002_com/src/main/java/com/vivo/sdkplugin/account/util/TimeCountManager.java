/*
 * Registry in a shared singleton that keeps at most one CountdownTimer per (openid, type) pair and
 * starts each timer when it is registered. Adding, removing and looking up are synchronized on the
 * instance, and removal cancels the timer before dropping its entry. Nothing here drops an entry
 * when its timer finishes, so the key stays taken until removeTimeCounter is called.
 */
package com.vivo.sdkplugin.account.util;

import android.text.TextUtils;

import com.vivo.unionsdk.Log2;

import java.util.ArrayList;

public final class TimeCountManager {
    private static TimeCountManager instance = null;
    private static Object lock = new Object();
    private ArrayList counters;

    private TimeCountManager() {
        counters = new ArrayList();
    }

    public static synchronized TimeCountManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TimeCountManager();
                }
            }
        }
        return instance;
    }

    public final synchronized void addTimeCounter(String openid, int type, CountdownTimer counter) {
        Log2.debug("TimeCountManager", "addTimeCounter(), openid = " + openid + ", type = " + type);
        // Type must be positive here, while get and remove accept 0, so a lookup with type 0
        // always finds nothing.
        if (TextUtils.isEmpty(openid) || type <= 0) {
            return;
        }
        if (counters != null) {
            for (TimeCounterEntry entry : (ArrayList<TimeCounterEntry>) counters) {
                if (openid.equals(entry.getOpenid()) && type == entry.getType()) {
                    // A duplicate key returns before start, so the timer passed in is neither
                    // stored nor started.
                    return;
                }
            }
            counters.add(new TimeCounterEntry(this, openid, type, counter));
            Log2.info("TimeCountManager", "addTimeCounter(), size = " + counters.size());
        }
        counter.start();
    }

    public final synchronized void removeTimeCounter(String openid, int type) {
        boolean isRemoved = false;
        int i = -1;
        Log2.debug("TimeCountManager", "removeTimeCounter(), openid = " + openid + ", type = " + type);
        if (TextUtils.isEmpty(openid) || type < 0) {
            return;
        }
        if (counters != null) {
            int j = counters.size();
            // Every matching entry is cancelled, but only the index of the last match is removed;
            // add keeps keys unique, so there is at most one match.
            for (int k = 0; k < j; k++) {
                if (openid.equals(((TimeCounterEntry) counters.get(k)).getOpenid())) {
                    if (type == ((TimeCounterEntry) counters.get(k)).getType()) {
                        isRemoved = true;
                        i = k;
                        ((TimeCounterEntry) counters.get(k)).getCounter().cancel();
                    }
                }
            }
            if (isRemoved && i >= 0) {
                counters.remove(i);
            }
        }
    }

    public final synchronized CountdownTimer getTimeCounter(String openid, int type) {
        CountdownTimer countdownTimer = null;
        if (TextUtils.isEmpty(openid) || type < 0) {
            return countdownTimer;
        }
        if (counters != null) {
            for (TimeCounterEntry entry : (ArrayList<TimeCounterEntry>) counters) {
                if (openid.equals(entry.getOpenid())) {
                    if (type == entry.getType()) {
                        // The stored timer is returned even after it has finished, as long as its
                        // entry is still in the list.
                        return entry.getCounter();
                    }
                }
            }
        }
        return countdownTimer;
    }
}
