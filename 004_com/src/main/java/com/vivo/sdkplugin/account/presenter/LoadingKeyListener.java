/*
 * Consumes key codes 4 and 3 while the registration loading dialog is showing, logging each one,
 * and returns false for every other key so the dialog handles it normally.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.vivo.unionsdk.LogUtil;

final class LoadingKeyListener implements DialogInterface.OnKeyListener {
    final RegisterCommitPresenter presenter;

    LoadingKeyListener(RegisterCommitPresenter presenter) {
        this.presenter = presenter;
    }

    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (!(i == 4 || i == 3)) {
            return false;
        }
        LogUtil.info("RegisterCommitPresenter", new StringBuilder("onKey(),--------keyCode=").append(i).toString());
        // Returning true marks the event handled, so the dialog takes no action on it.
        return true;
    }
}
