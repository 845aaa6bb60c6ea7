/*
 * Closes the attached dialog when the back key is reported and consumes that key; any other key
 * returns false, so the dialog handles it as usual.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener2 implements DialogInterface.OnKeyListener {
    DialogBackKeyListener2(SubAccountAddCommitActivity activity) {

    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
