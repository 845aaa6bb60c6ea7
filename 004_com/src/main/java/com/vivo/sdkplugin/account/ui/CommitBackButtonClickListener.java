package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Back button of the contact panel of FindUserInfoPage: returns to the input panel.
 */
final class CommitBackButtonClickListener implements View.OnClickListener {
    final FindUserInfoPage page;

    CommitBackButtonClickListener(FindUserInfoPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.showInputPanel();
    }
}
