package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Back of the add panel of SubAccountActivity: the same as the back key there.
 */
final class AddBackClickListener implements View.OnClickListener {
    final SubAccountActivity host;

    AddBackClickListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.onBackPressed();
    }
}
