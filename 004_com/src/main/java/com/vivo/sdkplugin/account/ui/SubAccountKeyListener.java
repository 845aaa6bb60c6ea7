package com.vivo.sdkplugin.account.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back while SubAccountActivity loads its sub-accounts: the loading stops and the page closes, as
 * back on the list does.
 */
final class SubAccountKeyListener implements DialogInterface.OnKeyListener {
    final SubAccountActivity host;

    SubAccountKeyListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
        host.dismissLoadingDialog();
        host.mode = 1;
        host.onBackPressed();
        return true;
    }
}
