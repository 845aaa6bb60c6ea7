/*
 * When a recovery dialog is cancelled, finishes the activity only if a preset account was given
 * through setAccount; otherwise the activity stays open.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.DialogInterface;

final class FindAccountCancelListener implements DialogInterface.OnCancelListener {
    final FindAccountPresenter presenter;

    FindAccountCancelListener(FindAccountPresenter findAccountPresenter) {
        this.presenter = findAccountPresenter;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        if (this.presenter.account != null) {
            this.presenter.activity.finish();
        }
    }
}
