package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.presenter.SubAccountAddCallback;

/**
 * SubAccountActivity's add panel has ended its request: the list is loaded again.
 */
final class SubAccountAddListener implements SubAccountAddCallback {
    final SubAccountActivity host;

    SubAccountAddListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onSubAccountAddFinished() {
        host.loadSubAccounts();
    }
}
