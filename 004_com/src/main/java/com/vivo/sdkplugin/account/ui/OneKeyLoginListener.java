/*
 * Callback for the sub-account request made after a successful one-key login response. Success
 * stores the UserInfo and routes it through showLoginSuccessView2; failure sets canRetry and
 * restores the idle one-key layout.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.LoginCallback2;
import com.vivo.sdkplugin.account.UserInfo;

import java.util.ArrayList;

final class OneKeyLoginListener implements LoginCallback2 {
    final OneKeyLoginActivity activity;

    OneKeyLoginListener(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginSuccess(UserInfo userInfo, ArrayList arrayList) {
        this.activity.userInfo = userInfo;
        this.activity.showLoginSuccessView2();
    }

    @Override
    public final void onLoginFailed(String str, UserInfo userInfo) {
        this.activity.canRetry = true;
        this.activity.refreshProcessViews();
    }
}
