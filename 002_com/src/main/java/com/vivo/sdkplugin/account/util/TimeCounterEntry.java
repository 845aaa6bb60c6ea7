/*
 * Holds one TimeCountManager entry: the openid and type that together form its lookup key, the
 * CountdownTimer it owns, and a reference back to the manager, all set when the entry is created.
 */
package com.vivo.sdkplugin.account.util;

public final class TimeCounterEntry {
    private CountdownTimer counter;
    private String openid;
    private int type;
    final TimeCountManager manager;

    public TimeCounterEntry(TimeCountManager timeCounter, String openid, int type, CountdownTimer counter) {
        this.manager = timeCounter;
        this.openid = openid;
        this.type = type;
        this.counter = counter;
    }

    public final String getOpenid() {
        return openid;
    }

    public final int getType() {
        return type;
    }

    public final CountdownTimer getCounter() {
        return counter;
    }
}
