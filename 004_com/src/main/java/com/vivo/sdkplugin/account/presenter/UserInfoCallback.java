package com.vivo.sdkplugin.account.presenter;

import com.vivo.sdkplugin.account.UserInfo;

/**
 * Told by SubAccEditListPresenter which sub-account was picked for renaming.
 */
public interface UserInfoCallback {
    void onUserInfoSelected(UserInfo userInfo);
}
