package com.vivo.sdkplugin.account;

/**
 * Told whether the register code could be sent to the account typed in.
 */
public interface RegisterRequestCallback {
    void onSuccess();

    void onFailure();
}
