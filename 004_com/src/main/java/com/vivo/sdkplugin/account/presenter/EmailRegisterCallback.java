package com.vivo.sdkplugin.account.presenter;

/**
 * Told by EmailRegisterPresenter when a valid e-mail address is submitted for registration.
 */
public interface EmailRegisterCallback {
    void onEmailSubmit(String email);
}
