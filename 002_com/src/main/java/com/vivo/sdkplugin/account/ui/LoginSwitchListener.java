package com.vivo.sdkplugin.account.ui;

/**
 * Told by the login loading dialog ({@code com.vivo.unionsdk.ui.LoginLoadingDialog}) that the user
 * tapped its switch-account link, or left it with back or home.
 */
public interface LoginSwitchListener {
    void onSwitch();

    void onCancel();
}
