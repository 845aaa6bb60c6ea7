package com.vivo.sdkplugin.account.presenter;

import com.vivo.sdkplugin.account.UserInfo;

/**
 * Told by FindVerifyCodePresenter when a code has been typed (or cleared) and when the server
 * accepted it.
 */
public interface FindPwdStepCallback {
    void onVerifySuccess(UserInfo userInfo, String code);

    void onVerifyCodeInput(boolean entered);
}
