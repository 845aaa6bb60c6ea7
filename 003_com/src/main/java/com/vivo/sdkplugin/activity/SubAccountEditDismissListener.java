/*
 * Calls removeDialog(-1) on SubAccountEditActivity whenever a dialog it is attached to is
 * dismissed, so the activity drops that managed dialog.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class SubAccountEditDismissListener implements DialogInterface.OnDismissListener {

    private SubAccountEditActivity activity;

    SubAccountEditDismissListener(SubAccountEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.removeDialog(-1);
    }
}
