/*
 * Closes the progress dialog for every message. Then what 10 finishes through finishWithResult,
 * and what 11 toasts the error text from obj and cancels; these are the codes
 * UpdateSubAccountResponder sends. Other codes only close the dialog.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SubAccountEditCommitUiHandler extends Handler {
    private SubAccountEditCommitActivity activity;

    SubAccountEditCommitUiHandler(SubAccountEditCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        SubAccountEditCommitActivity.dismissProgressDialog(activity, 0);
        switch (msg.what) {
            case 10:
                    SubAccountEditCommitActivity.finishWithResult(activity);
                break;
            case 11:
                String errMsg = (String) msg.obj;
                Toast.makeText(activity.context, errMsg, Toast.LENGTH_SHORT).show();
                activity.finishWithCancel();
                break;
        }
    }
}
