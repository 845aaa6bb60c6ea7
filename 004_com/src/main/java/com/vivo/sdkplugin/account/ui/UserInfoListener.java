/*
 * Opens the edit-commit page for the sub-account the user picked.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.presenter.UserInfoCallback;

final class UserInfoListener implements UserInfoCallback {
    final SubAccountActivity host;

    UserInfoListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onUserInfoSelected(UserInfo userinfo) {
        host.showEditCommitPage(userinfo);
    }

}
