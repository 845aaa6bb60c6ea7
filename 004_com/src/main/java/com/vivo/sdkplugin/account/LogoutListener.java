package com.vivo.sdkplugin.account;

/** Hears that the plugin logged the accounts out. */
public interface LogoutListener {

    void onLogout(boolean loggedOut);
}
