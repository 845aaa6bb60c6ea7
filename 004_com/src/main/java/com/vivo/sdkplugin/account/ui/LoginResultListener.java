/*
 * Handles a login outcome for OneKeyLoginActivity. On success it stores the returned UserInfo,
 * closes the loading dialog, shows a success toast and hands off to showLoginSuccessView2. On
 * failure it closes the dialog, toasts any message and makes the root layout visible again.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.account.LoginCallback2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.ResourceUtil;

import java.util.ArrayList;

final class LoginResultListener implements LoginCallback2 {
    final OneKeyLoginActivity activity;

    LoginResultListener(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginSuccess(UserInfo userInfo, ArrayList arrayList) {
        this.activity.userInfo = userInfo;
        this.activity.dismissLoadingDialog();
        Toast.makeText(this.activity.hostActivity, ResourceUtil.getString("vivo_account_login_success"), Toast.LENGTH_SHORT).show();
        this.activity.showLoginSuccessView2();
    }

    @Override
    public final void onLoginFailed(String str, UserInfo userInfo) {
        this.activity.dismissLoadingDialog();
        // A null or empty message shows no toast, but the layout is still restored.
        if (!TextUtils.isEmpty(str)) {
            Toast.makeText(this.activity.hostActivity, str, Toast.LENGTH_SHORT).show();
        }
        this.activity.rootLayout.setVisibility(View.VISIBLE);
    }
}
