package com.vivo.sdkplugin.account;

/** Hears whether a game has an account logged in, and the uuid of the one that is (null when none). */
public interface AccountStateListener {

    default void onStateChanged(boolean loggedIn) {
    }

    default void onAccountStateChanged(String uuid) {
    }
}
