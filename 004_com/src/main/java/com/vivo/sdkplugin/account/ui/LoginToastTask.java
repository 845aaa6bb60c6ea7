/*
 * Runs after the temporary-account delay posted by SubAccountListener. It shows the account's
 * toast text, stores the account as logged in for the package, and then closes the loading dialog
 * and the activity unless the activity is already finishing.
 */
package com.vivo.sdkplugin.account.ui;

import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.ui.LoadingDialog;

final class LoginToastTask implements Runnable {

    final UserInfo userInfo;
    final LoadingDialog loadingDialog;
    final SubAccountListener listener;

    LoginToastTask(SubAccountListener listener, UserInfo userInfo, LoadingDialog loadingDialog) {
        this.listener = listener;
        this.userInfo = userInfo;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void run() {
        Toast.makeText(listener.outer.activity, userInfo.getToastText(), Toast.LENGTH_SHORT).show();
        AccountManager2.getInstance().updateAccountAndLogin(listener.outer.packageName, userInfo);
        // The login update happens even when the activity is finishing; only the dialog and finish
        // steps are skipped.
        if (!listener.outer.activity.isFinishing()) {
            loadingDialog.dismiss();
            listener.outer.activity.finish();
        }
    }
}
