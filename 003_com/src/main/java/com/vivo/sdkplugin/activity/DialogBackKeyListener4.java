/*
 * Dismisses the dialog it is attached to when the back key arrives and consumes that key; the
 * activity argument is ignored.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

final class DialogBackKeyListener4 implements OnKeyListener {
    DialogBackKeyListener4( AccountPersonalCenterActivity activity ){
    }

    public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event ) {
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            dialog.dismiss();
            return true;
        }
        // Other keys return false, so they are not consumed here and the dialog handles them
        // itself.
        return false;
    }
}
