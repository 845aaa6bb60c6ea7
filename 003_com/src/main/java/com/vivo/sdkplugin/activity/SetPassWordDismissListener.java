/*
 * Calls removeDialog(-1) on SetPassWordActivity whenever a dialog it is attached to is dismissed,
 * so the activity drops that managed dialog.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class SetPassWordDismissListener implements DialogInterface.OnDismissListener {

    private SetPassWordActivity activity;

    SetPassWordDismissListener(SetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.removeDialog(-1);
    }
}
