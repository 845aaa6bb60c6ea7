package com.vivo.sdkplugin.account.util;

/** Hears each second of a verify code's countdown: 60 down to 0. */
public interface CountdownListener {

    void onTick(int secondsLeft);
}
