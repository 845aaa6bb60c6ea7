/*
 * Dialog button handler that dismisses the dialog and then reports the stored dismiss code to the
 * activity's handleDialogDismiss.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DialogCancelClickListener implements OnClickListener {
    /**
     * 外部activity引用
     */
    private AccountPersonalCenterActivity activity;
    /**
     * 关闭页面标识
     */
    private final int dismissCode;

    DialogCancelClickListener( AccountPersonalCenterActivity activity, int dismissCode ){
        this.activity = activity;
        this.dismissCode = dismissCode;
    }

    public void onClick( DialogInterface dialog, int which ) {
        dialog.dismiss();
        // Called after dismiss, so the activity reacts once the dialog is closed; the code tells
        // it which dialog ended.
        activity.handleDialogDismiss( dismissCode );
    }
}
