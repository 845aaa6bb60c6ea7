/*
 * Shows the result of an add-sub-account request. The loading dialog is dismissed first. Then what
 * 7 toasts a success line with the nickname and finishes with success, and what 8 toasts the error
 * text carried in obj.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AddSubAccountHandler extends Handler {
    private SubAccountAddCommitActivity activity;

    AddSubAccountHandler(SubAccountAddCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoadingDialog(0);
        switch (msg.what) {
            case 7:
                Toast.makeText(activity.hostContext, "恭喜您成功创建" + activity.nickname, Toast.LENGTH_SHORT).show();
                activity.finishWithSuccess();
                break;
            case 8:
                String errMsg = (String) msg.obj;
                Toast.makeText(activity.hostContext, errMsg, Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
