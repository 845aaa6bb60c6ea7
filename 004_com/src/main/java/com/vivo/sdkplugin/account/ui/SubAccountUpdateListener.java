/*
 * After an edit, copies the returned nickname onto every cached sub-account with the same sub open
 * id, then returns to the edit page. A null result skips the copy but still shows the page.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.presenter.SubAccountUpdateCallback;

final class SubAccountUpdateListener implements SubAccountUpdateCallback {
    final SubAccountActivity host;

    SubAccountUpdateListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onUpdate(UserInfo user) {
        if (user != null) {
            // The loop does not stop at the first match, so every duplicate entry is updated.
            for (int i = 0; i < host.subAccounts.size(); i++) {
                UserInfo account;
                // The new nickname is copied onto the sub-account whose own open id matches.
                if ((account = (UserInfo) host.subAccounts.get(i)).getSubOpenId().equals(user.getSubOpenId())) {
                    account.setNickname(user.getNickname());
                }
            }

        }
        host.showEditPage();
    }
}
