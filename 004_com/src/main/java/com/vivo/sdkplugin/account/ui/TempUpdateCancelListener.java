package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Cancel button of the temporary-account dialog of SubAccountActivity: the list shows again.
 */
final class TempUpdateCancelListener implements View.OnClickListener {
    final SubAccountActivity host;

    TempUpdateCancelListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.contentLayout.setVisibility(View.VISIBLE);
    }
}
