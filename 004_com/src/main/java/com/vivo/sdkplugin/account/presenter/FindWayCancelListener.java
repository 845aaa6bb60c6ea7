/*
 * When the recovery-way dialog is cancelled, finishes the activity only if the presenter was given
 * a preset account; otherwise the activity stays open for a new entry.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.DialogInterface;

final class FindWayCancelListener implements DialogInterface.OnCancelListener {
    final FindWayCallback presenter;

    FindWayCancelListener(FindWayCallback findWayCallback) {
        this.presenter = findWayCallback;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        if (this.presenter.presenter.account != null) {
            this.presenter.presenter.activity.finish();
        }
    }
}
