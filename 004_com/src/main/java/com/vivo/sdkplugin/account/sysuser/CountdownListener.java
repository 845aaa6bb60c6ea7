package com.vivo.sdkplugin.account.sysuser;

/**
 * Hears a verification code countdown tick, with the seconds left (0 at the end). Its hearers name the call
 * onTick, onCountdown or onCountdownTick; each hands on to the next, so a hearer overrides the one it names.
 */
public interface CountdownListener {

    default void onTick(int seconds) {
        onCountdown(seconds);
    }

    default void onCountdown(int seconds) {
        onCountdownTick(seconds);
    }

    default void onCountdownTick(int seconds) {
    }
}
