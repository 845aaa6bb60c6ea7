package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Back of BindPhonePage: the page closes without a result.
 */
final class BindPhoneBackClickListener implements View.OnClickListener {
    final BindPhonePage page;

    BindPhoneBackClickListener(BindPhonePage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.activity.finish();
    }
}
