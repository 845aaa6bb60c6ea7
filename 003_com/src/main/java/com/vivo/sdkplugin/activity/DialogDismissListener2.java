/*
 * Dismiss listener that reports a fixed dismiss code to the activity's handleDialogDismiss each
 * time the dialog closes, whatever closed it.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

final class DialogDismissListener2 implements OnDismissListener {
    /**
     * 外部activity引用
     */
    private AccountPersonalCenterActivity activity;
    /**
     * 关闭页面标识
     */
    private final int dismissCode;

    DialogDismissListener2( AccountPersonalCenterActivity activity, int dismissCode ){
        this.activity = activity;
        this.dismissCode = dismissCode;
    }

    public void onDismiss( DialogInterface dialog ) {
        // Runs for every dismissal, whether from a button, the back key or code, so the activity
        // hears of each close.
        activity.handleDialogDismiss( dismissCode );
    }
}
