/*
 * Key listener that, on the back key, dismisses the dialog and tells the activity through
 * handleDialogDismiss which dialog closed, using the code given at construction.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

final class DialogKeyCancelListener implements OnKeyListener {
    /**
     * 外部activity引用
     */
    private AccountPersonalCenterActivity activity;
    /**
     * 关闭页面标识
     */
    private final int dismissCode;

    DialogKeyCancelListener( AccountPersonalCenterActivity activity, int dismissCode ){
        this.activity = activity;
        this.dismissCode = dismissCode;
    }

    public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event ) {
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            dialog.dismiss();
            activity.handleDialogDismiss( dismissCode );
            return true;
        }
        // Any other key is left unconsumed, so the dialog handles it normally and the activity is
        // not told anything.
        return false;
    }
}
