/*
 * Ends the user protocol page's host activity on a back tap and sets no result here, unlike the
 * agree button, which sets 1002 first.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Back button of UserProtocolPage: closes the page.
 */
final class ProtocolBackClickListener implements View.OnClickListener {
    final UserProtocolPage page;

    ProtocolBackClickListener(UserProtocolPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.activity.finish();
    }
}
