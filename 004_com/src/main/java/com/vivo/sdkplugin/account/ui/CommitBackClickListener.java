package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Back area of the contact panel of FindUserInfoPage: returns to the input panel.
 */
final class CommitBackClickListener implements View.OnClickListener {
    final FindUserInfoPage page;

    CommitBackClickListener(FindUserInfoPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.showInputPanel();
    }
}
