/*
 * Confirm button handler for the security answer dialog. It stores the typed answer in the
 * activity's securityAnswer; a non-empty answer asks the activity for account dialog 19 and leaves
 * this dialog open, while an empty one dismisses the dialog, reports actionCode through
 * handleDialogDismiss and shows page 3 with type 5.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.widget.EditText;

final class SecurityAnswerConfirmListener implements OnClickListener {
    /**
     * 外部activity引用
     */
    private AccountPersonalCenterActivity activity;
    /**
     * 密码答案内容框引用
     */
    private final EditText editText;
    /**
     * 操作标识
     */
    private final int actionCode;

    SecurityAnswerConfirmListener( AccountPersonalCenterActivity activity, EditText editText, int actionCode ){
        this.activity = activity;
        this.editText = editText;
        this.actionCode = actionCode;
    }

    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        activity.securityAnswer = editText.getEditableText().toString();
        if( activity.securityAnswer != null && !activity.securityAnswer.equals("") ){
            activity.showAccountDialog( 19 );
        }else{//答案为空
            bundle.putInt( "type", 5 );
            // Dismiss and report happen before showPage, so page 3 opens after the activity has
            // handled the closed dialog.
            dialog.dismiss();
            activity.handleDialogDismiss( actionCode );
            AccountPersonalCenterActivity.showPage( activity, 3, bundle );
        }
    }
}
