package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Back button area of ChangePwdPage: closes the page.
 */
final class BackLayoutClickListener implements View.OnClickListener {
    final ChangePwdPage page;

    BackLayoutClickListener(ChangePwdPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.activity.finish();
    }
}
