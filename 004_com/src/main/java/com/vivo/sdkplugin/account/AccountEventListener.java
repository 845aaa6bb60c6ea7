package com.vivo.sdkplugin.account;

/** Hears each login and logout of a game's account. */
public interface AccountEventListener {

    void onLogin(String pkgName, UserInfo userInfo);

    void onLogout(String pkgName);
}
