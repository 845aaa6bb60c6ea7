/*
 * Whenever the dialog closes, for any reason, resets the email register activity's current dialog
 * id to -1 through its static resetCurDlgId helper.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class EmailDialogDismissListener implements DialogInterface.OnDismissListener {
    private RegisterEmailActiviy activity;

    EmailDialogDismissListener(RegisterEmailActiviy activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        RegisterEmailActiviy.resetCurDlgId(this.activity, -1);
    }
}
