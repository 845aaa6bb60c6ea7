package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Back of the edit panel of SubAccountActivity: the same as the back key there.
 */
final class EditBackClickListener implements View.OnClickListener {
    final SubAccountActivity host;

    EditBackClickListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.onBackPressed();
    }
}
