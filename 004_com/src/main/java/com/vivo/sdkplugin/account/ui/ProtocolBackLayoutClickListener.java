package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Back button area of UserProtocolPage: closes the page.
 */
final class ProtocolBackLayoutClickListener implements View.OnClickListener {
    final UserProtocolPage page;

    ProtocolBackLayoutClickListener(UserProtocolPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.activity.finish();
    }
}
