/*
 * Shows the outcome of a password change in SetPassWordActivity. Code 13 opens dialog 100, and 27
 * toasts the message and finishes with RESULT_OK and the new password. Code 28 toasts the failure
 * text, and any other code is only logged.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class SetPassWordUiHandler extends Handler {
    private SetPassWordActivity activity;

    /**
     * Built without a Looper, so it runs on the Looper of the thread that creates it.
     */
    SetPassWordUiHandler(SetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading dialog closes for every message, before what is checked.
        activity.dismissLoadingDialog();

        switch (msg.what) {
            case 13:
                Log.d("SetPassWordActivity", "Contants.MSG_NETWORK_CONNECT_FAILED");
                activity.showDialog(100);
                break;

            case 27:
                // change passwd succeed
                String tipInfo = (String) msg.obj;
                Toast toast = Toast.makeText(activity, tipInfo, Toast.LENGTH_LONG);
                toast.show();
                Intent data = new Intent();
                // The new password goes back under the extra key pwd, so the caller can read it
                // after RESULT_OK.
                data.putExtra("pwd", activity.newPassword);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();

                break;
            case 28:
                // change passwd failed
                String errInfo = (String) msg.obj;
                Toast failToast = Toast.makeText(activity, errInfo, Toast.LENGTH_LONG);
                failToast.show();
                break;

            default:
                Log.e("SetPassWordActivity", "UnSupport UIHandler msg");
        }
    }
}
