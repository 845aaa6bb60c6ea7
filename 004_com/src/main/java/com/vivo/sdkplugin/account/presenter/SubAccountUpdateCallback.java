package com.vivo.sdkplugin.account.presenter;

import com.vivo.sdkplugin.account.UserInfo;

/**
 * Told by SubAccEditCommitPresenter when a rename has ended: the renamed account, or null when it
 * failed.
 */
public interface SubAccountUpdateCallback {
    void onUpdate(UserInfo userInfo);
}
