/*
 * Treats cancelling the "login now" dialog as backing out. onBackPressed stops the timers, marks
 * the screen finished, cancels the login and closes the host.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.DialogInterface;

import com.vivo.unionsdk.LogUtil;

final class SwitchDialogCancelListener implements DialogInterface.OnCancelListener {
    final OneKeyLoginActivity activity;

    SwitchDialogCancelListener(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        LogUtil.d("LoginOneKeyActivity", "switch dialog dismiss.");
        activity.onBackPressed();
    }
}
