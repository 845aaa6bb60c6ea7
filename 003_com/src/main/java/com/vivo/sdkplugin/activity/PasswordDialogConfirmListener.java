/*
 * Confirm button handler for a password dialog: it copies the typed text into the activity's
 * password field, asks the activity for account dialog 1, then dismisses this dialog.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;

final class PasswordDialogConfirmListener implements OnClickListener {
    /**
     * 外部activity引用
     */
    private AccountPersonalCenterActivity activity;
    /**
     * 密码内容框的引用
     */
    private final EditText editText;

    PasswordDialogConfirmListener( AccountPersonalCenterActivity activity, EditText editText ){
        this.activity = activity;
        this.editText = editText;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Set before showAccountDialog runs; the handler's message 39 later passes
        // activity.password as the pwd extra.
        activity.password = editText.getEditableText().toString();
        activity.showAccountDialog( 1 );
        dialog.dismiss();
    }
}
