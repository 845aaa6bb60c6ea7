package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Edit icon of SubAccountActivity: the sub-accounts to rename.
 */
final class SubAccountEditClickListener implements View.OnClickListener {
    final SubAccountActivity host;

    SubAccountEditClickListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.showEditPage();
    }
}
