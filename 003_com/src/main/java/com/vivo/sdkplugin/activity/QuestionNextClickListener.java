/*
 * Next button handler for the security question dialog: it dismisses the dialog, reports the
 * dismiss code to the activity, and reopens page 3 with type 3 after updating questionNum. The
 * counter moves to the next question while it is below 3 and below the account's question count,
 * otherwise it wraps back to 1.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.util.Log;

final class QuestionNextClickListener implements OnClickListener {
    /**
     * 外部activity引用
     */
    private AccountPersonalCenterActivity activity;
    /**
     * 关闭页面标识
     */
    private final int dismissCode;

    QuestionNextClickListener( AccountPersonalCenterActivity activity, int dismissCode ){
        this.activity = activity;
        this.dismissCode = dismissCode;
    }

    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        Log.d( "AccountPersonalCenterActivity","question_num=" + activity.questionNum + ", bbkAccountManager.getQuestionNum()=" + activity.accountManager.getQuestionNum(activity.accountManager.getQuesTion()));
        // For example, with two saved questions questionNum goes 1, 2, then back to 1; with five
        // it cycles 1, 2, 3.
        if( activity.questionNum < 3 && activity.questionNum < activity.accountManager.getQuestionNum(activity.accountManager.getQuesTion()) ){
            activity.questionNum++;
            bundle.putInt( "type", 3 );
            dialog.dismiss();
            activity.handleDialogDismiss( dismissCode );
            AccountPersonalCenterActivity.showPage(activity, 3, bundle);
        }else{
            activity.questionNum = 1;
            bundle.putInt( "type", 3 );
            dialog.dismiss();
            activity.handleDialogDismiss( dismissCode );
            AccountPersonalCenterActivity.showPage(activity, 3, bundle);
        }
    }
}
