/*
 * Closes a dialog on the back key and returns true so the event is consumed. Other keys return
 * false and are left to the dialog; the activity argument is not kept.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener3 implements DialogInterface.OnKeyListener {
    
    DialogBackKeyListener3(SubAccountEditCommitActivity activity) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

}
