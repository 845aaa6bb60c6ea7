package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Back of the rename panel of SubAccountActivity: the same as the back key there.
 */
final class EditCommitBackClickListener implements View.OnClickListener {
    final SubAccountActivity host;

    EditCommitBackClickListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.onBackPressed();
    }
}
