/*
 * Intercepts Back and Home on the loading dialog to abort the pending request. It closes the
 * dialog, sets cancelRequest so that success callbacks drop their result, and finishes the
 * activity when an account was preset.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.vivo.unionsdk.LogUtil;

final class FindAccountKeyListener implements DialogInterface.OnKeyListener {
    final FindAccountPresenter presenter;

    FindAccountKeyListener(FindAccountPresenter findAccountPresenter) {
        this.presenter = findAccountPresenter;
    }

    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME) {
            // Other keys return false, so the dialog handles them normally.
            return false;
        }
        LogUtil.d("FindAccountPresenter",
                new StringBuilder("onKey(),--------keyCode=").append(keyCode).toString());
        if (this.presenter.loadingDialog != null && !this.presenter.activity.isFinishing()) {
            try {
                this.presenter.loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
        this.presenter.cancelRequest = true;
        if (this.presenter.account != null) {
            this.presenter.activity.finish();
        }
        // Returning true consumes the key, so the dialog's own Back handling does not run.
        return true;
    }
}
