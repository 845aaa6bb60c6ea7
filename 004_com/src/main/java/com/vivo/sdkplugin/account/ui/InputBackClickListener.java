package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Back area of the input panel of FindUserInfoPage: closes the page.
 */
final class InputBackClickListener implements View.OnClickListener {
    final FindUserInfoPage page;

    InputBackClickListener(FindUserInfoPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.activity.finish();
    }
}
