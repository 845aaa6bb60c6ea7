package com.vivo.sdkplugin.account;

/** Told that a temporary login finished. */
public interface SsoLoginCallback {

    void onFinished();
}
