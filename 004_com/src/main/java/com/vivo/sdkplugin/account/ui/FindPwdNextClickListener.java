package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * FindPwdPage's title button: on step 2 it checks the typed code, on step 3 it sets the new
 * password.
 */
final class FindPwdNextClickListener implements View.OnClickListener {
    final FindPwdPage page;

    FindPwdNextClickListener(FindPwdPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        if (page.step == 2) {
            page.verifyPage.validateVerifyCode2();
        } else if (page.step == 3) {
            page.resetPage.commitNewPwd();
        }
    }
}
