package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Title button of BindPhonePage: checks the typed code.
 */
final class NextStepClickListener implements View.OnClickListener {
    final BindPhonePage page;

    NextStepClickListener(BindPhonePage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        BindPhonePage.verifyCode(page);
    }
}
