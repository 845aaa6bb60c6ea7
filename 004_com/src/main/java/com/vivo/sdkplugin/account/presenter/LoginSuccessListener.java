package com.vivo.sdkplugin.account.presenter;

import com.vivo.sdkplugin.account.UserInfo;

/**
 * Told by AutoLoginPresenter when an automatic login did not go through: the login page goes on
 * with the account (or none) on its form.
 */
public interface LoginSuccessListener {
    void onResult(UserInfo userInfo);
}
