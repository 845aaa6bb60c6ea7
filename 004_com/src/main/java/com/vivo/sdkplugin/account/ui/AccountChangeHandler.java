package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.AccountChangeListener;
import com.vivo.sdkplugin.account.UserInfo;

/**
 * FindUserInfoPage's account listener: the details being filled in belong to the game's account,
 * so when that account changes or logs out the page closes.
 */
final class AccountChangeHandler implements AccountChangeListener {
    final FindUserInfoPage page;

    AccountChangeHandler(FindUserInfoPage page) {
        this.page = page;
    }

    @Override
    public final void onAccountChanged(String pkgName, UserInfo userInfo) {
        onAccountRemoved(pkgName);
    }

    @Override
    public final void onAccountRemoved(String pkgName) {
        if (page.packageName != null && page.packageName.equals(pkgName) && !page.activity.isFinishing()) {
            page.activity.finish();
        }
    }
}
