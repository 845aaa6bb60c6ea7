/*
 * When the mail-sent confirmation is cancelled, finishes the activity only if the presenter has a
 * preset account; otherwise the activity stays open.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.DialogInterface;

final class SwitchAccountCancelListener implements DialogInterface.OnCancelListener {
    final SubAccountCallback callback;

    SwitchAccountCancelListener(SubAccountCallback subAccountCallback) {
        this.callback = subAccountCallback;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        if (this.callback.presenter.account != null) {
            this.callback.presenter.activity.finish();
        }
    }
}
