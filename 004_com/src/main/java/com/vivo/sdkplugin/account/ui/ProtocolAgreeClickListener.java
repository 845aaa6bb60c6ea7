package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Agree button of UserProtocolPage: the protocol has been read, so the page closes with result 1002
 * (agreed), which the one-key login page ticks its protocol box for.
 */
final class ProtocolAgreeClickListener implements View.OnClickListener {
    final UserProtocolPage page;

    ProtocolAgreeClickListener(UserProtocolPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.activity.setResult(1002);
        page.activity.finish();
    }
}
