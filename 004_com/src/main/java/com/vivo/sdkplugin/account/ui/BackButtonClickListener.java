/*
 * Click handler that finishes ChangePwdPage's host activity, the same action as the page's
 * back-area listener.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Back button of ChangePwdPage: closes the page.
 */
final class BackButtonClickListener implements View.OnClickListener {
    final ChangePwdPage page;

    BackButtonClickListener(ChangePwdPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.activity.finish();
    }
}
