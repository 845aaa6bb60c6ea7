package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Close button of the tips panel of SubAccountActivity: back to the list.
 */
final class TipCancelClickListener implements View.OnClickListener {
    final SubAccountActivity host;

    TipCancelClickListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.showListPage();
    }
}
