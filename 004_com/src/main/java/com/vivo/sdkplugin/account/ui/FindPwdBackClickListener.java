package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Back of FindPwdPage's title: the same as the back key.
 */
final class FindPwdBackClickListener implements View.OnClickListener {
    final FindPwdPage page;

    FindPwdBackClickListener(FindPwdPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.onBackPressed();
    }
}
