/*
 * Dialog key listener that, on the back key, closes the payment action activity's dialog and then
 * finishes that activity.
 */
package com.evmerel.payment;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    private PaymentActionActivity activity;

    BackKeyListener(PaymentActionActivity activity) {
        this.activity = activity;
    }

    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; other keys return false so the dialog still handles them.
        if (keyCode != 4) {
            return false;
        }
        this.activity.dialog.dismiss();
        this.activity.finish();
        return true;
    }
}
