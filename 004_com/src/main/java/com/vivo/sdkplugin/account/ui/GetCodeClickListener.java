package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Code button of BindPhonePage: asks for a verify code.
 */
final class GetCodeClickListener implements View.OnClickListener {
    final BindPhonePage page;

    GetCodeClickListener(BindPhonePage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.codeSent = true;
        BindPhonePage.requestVerifyCode(page);
    }
}
