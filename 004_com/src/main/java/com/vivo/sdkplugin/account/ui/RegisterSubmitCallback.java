package com.vivo.sdkplugin.account.ui;

/**
 * Sends the registration request for an account, which makes the server send the account its verification
 * code. The commit page calls it requestVerifyCode, the page's submitter names it onSubmit.
 */
public interface RegisterSubmitCallback {

    default void requestVerifyCode(String account) {
        onSubmit(account);
    }

    void onSubmit(String account);
}
