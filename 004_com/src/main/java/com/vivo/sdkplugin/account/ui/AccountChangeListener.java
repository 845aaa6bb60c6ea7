package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.AccountListener;

/**
 * SubAccountActivity's account listener: a change of the game's account marks the page's
 * account as changed, so a pending switch is dropped.
 */
final class AccountChangeListener implements AccountListener {
    final SubAccountActivity host;

    AccountChangeListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onAccountStateChanged(String uuid) {
        host.markAccountChanged();
    }
}
