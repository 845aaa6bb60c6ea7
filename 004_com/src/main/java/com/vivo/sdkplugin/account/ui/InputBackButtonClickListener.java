package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Back button of the input panel of FindUserInfoPage: closes the page.
 */
final class InputBackButtonClickListener implements View.OnClickListener {
    final FindUserInfoPage page;

    InputBackButtonClickListener(FindUserInfoPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.activity.finish();
    }
}
