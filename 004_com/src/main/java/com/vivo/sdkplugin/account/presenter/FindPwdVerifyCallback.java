package com.vivo.sdkplugin.account.presenter;

import com.vivo.sdkplugin.account.UserInfo;

/**
 * Told by FindAccountPresenter how the account is verified: by a code sent to its phone, or by
 * answered security questions, which give the code for setting a new password at once.
 */
public interface FindPwdVerifyCallback {
    void onVerifyByPhone(UserInfo userInfo);

    void onVerifyByQuestion(UserInfo userInfo, String code);
}
