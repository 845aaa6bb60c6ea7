package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Save button of ChangePwdPage: sends the password change.
 */
final class SaveClickListener implements View.OnClickListener {
    final ChangePwdPage page;

    SaveClickListener(ChangePwdPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.submitPasswordChange();
    }
}
