/*
 * Completes a switch to a non-temporary account after the two-second delay: it closes the switch
 * dialog and the activity, then stores the account as logged in.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;

final class SwitchDismissTask implements Runnable {
    final UserInfo userInfo;
    final SubAccountListener listener;

    SwitchDismissTask(SubAccountListener listener, UserInfo userInfo) {
        this.listener = listener;
        this.userInfo = userInfo;
    }

    @Override
    public final void run() {
        // Does nothing if the account changed in the meantime, the activity is finishing, or no
        // switch dialog exists.
        if (!listener.outer.accountChanged && !listener.outer.activity.isFinishing() && listener.outer.switchDialog != null) {
            listener.outer.switchDialog.dismiss();
            listener.outer.activity.finish();
            AccountManager2.getInstance().updateAccountAndLogin(listener.outer.packageName, userInfo);
        }
    }
}
