/*
 * Handles back and home key presses on the login loading dialog: on key-down it tells the dialog's
 * switch listener to cancel, closes the dialog unless its activity is finishing, and consumes the
 * event.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

import com.vivo.unionsdk.Log2;

final class DialogKeyListener implements OnKeyListener {
    private final LoginLoadingDialog dialog;
    private final Activity activity;

    DialogKeyListener(LoginLoadingDialog paramLoginLoadingDialog, Activity paramActivity) {
        this.dialog = paramLoginLoadingDialog;
        this.activity = paramActivity;
    }

    public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
    {
        if (paramInt == KeyEvent.KEYCODE_BACK || paramInt == KeyEvent.KEYCODE_HOME)
        {
            // Only the down action does anything, so one press gives one cancel. The matching up
            // event falls through and returns false.
            if (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN)
            {
                Log2.debug("LoginLoadingDialog", "onKey(),--------keyCode=" + paramInt);

                if (this.dialog.switchListener != null) {
                    this.dialog.switchListener.onCancel();
                }

                if (!this.activity.isFinishing())
                    this.dialog.dismiss();

                return true;
            }
        }

        return false;
    }
}
