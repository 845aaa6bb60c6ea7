package com.vivo.sdkplugin.account;

/**
 * Hears about the account of a game: logged in or switched, logged out, its details updated, and a
 * password found again. Each listener takes the events it needs.
 */
public interface AccountChangeListener {

    default void onAccountChanged(String pkgName, UserInfo userInfo) {
    }

    default void onAccountRemoved(String pkgName) {
    }

    default void onAccountRefreshed(String pkgName) {
    }

    default void onPwdFound(String account) {
    }
}
