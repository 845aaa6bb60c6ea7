/*
 * Receives the result of loading sub-accounts. On either outcome it dismisses the loading dialog,
 * makes the content visible and shows the list page; on success it first stores the returned list
 * on the activity.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.account.LoginCallback2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;

import java.util.ArrayList;

final class SubAccountCallback implements LoginCallback2 {
    final SubAccountActivity host;

    SubAccountCallback(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onLoginSuccess(UserInfo userinfo, ArrayList subaccounts) {
        host.subAccounts = subaccounts;
        LogUtil.debug("SubAccountActivity", "onSubAccountGet(),-------:" + host.subAccounts.toString());
        host.showListPage();
        host.dismissLoadingDialog();
        host.contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoginFailed(String errorCode, UserInfo userinfo) {
        // An empty error text shows no toast; otherwise that text itself is the toast message.
        if (!TextUtils.isEmpty(errorCode)) {
            Toast.makeText(host.activity, errorCode, Toast.LENGTH_SHORT).show();
        }
        host.dismissLoadingDialog();
        host.contentLayout.setVisibility(View.VISIBLE);
        host.showListPage();
    }

}
