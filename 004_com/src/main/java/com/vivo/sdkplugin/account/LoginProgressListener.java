package com.vivo.sdkplugin.account;

/** Told that a login request stopped short of logging in: the account must be verified first. */
public interface LoginProgressListener {

    void onLoginProgressEnd();
}
