/*
 * Dialog key listener that consumes the back key by dismissing the activity's dialog and finishing
 * the activity; every other key passes through unhandled.
 */
package com.evmerel.payment;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CancelKeyListener implements DialogInterface.OnKeyListener {
    private PaymentActionActivity activity;

    CancelKeyListener(PaymentActionActivity activity) {
        this.activity = activity;
    }

    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // 4 is KEYCODE_BACK; returning false leaves other keys to the dialog's default handling.
        if (keyCode != 4) {
            return false;
        }
        this.activity.dialog.dismiss();
        this.activity.finish();
        return true;
    }
}
