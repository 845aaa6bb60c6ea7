/*
 * Receives the email address entered on the email page. For a system user it skips the network
 * call and moves straight to the commit page with a UserInfo built locally. Any other user gets a
 * loading dialog and a register request. The request's result arrives in
 * EmailRegisterResultCallback, which repeats the same commit-page switch on success.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.RegisterRequest;
import com.vivo.sdkplugin.account.presenter.EmailRegisterCallback;
import com.vivo.sdkplugin.account.sysuser.SysUserHelper;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.LoadingDialog;

final class EmailInputListener
        implements EmailRegisterCallback {
    final RegisterActivity host;

    EmailInputListener(RegisterActivity paramRegisterActivity) {
        host = paramRegisterActivity;
    }

    @Override
    public final void onEmailSubmit(String paramString) {
        // System users bypass RegisterRequest entirely, so no loading dialog is created on this
        // path.
        if (SysUserHelper.isSysUser()) {
            UserInfo localUserInfo = new UserInfo();
            String str1 = null;
            // A temp user id is carried over when one of two accounts is a temp user: the current
            // account for this package, or failing that the account for the openId in the launch
            // params. When neither is, the UserInfo carries only the account.
            UserInfo localUserInfo2 = AccountManager2.getInstance().getAccountByClient(host.packageName);
            if ((localUserInfo2 == null) && (host.params != null)) {
                String str2 = host.params.get("openId");
                localUserInfo2 = AccountManager2.getInstance().getAccount(str2);
            }
            if ((localUserInfo2 != null) && (localUserInfo2.isTempUser())) {
                str1 = localUserInfo2.getUserId();
            }
            if (!TextUtils.isEmpty(str1)) {
                localUserInfo.setUserId(str1);
                localUserInfo.setTempUser(true);
            }
            localUserInfo.setAccount(paramString);
            host.commitPresenter.bindData(localUserInfo);
            host.lastPage = (host.currentPage);
            if (host.currentPage != "3") {
                host.lastPage = (host.currentPage);
            }
            // Page "3" is the commit page. The title then follows lastPage: "1" gives the phone
            // title and anything else the email title, so arriving from the email page shows the
            // email title.
            host.currentPage = "3";
            host.commitPresenter.showView2(host.lastPage.equals("1"));
            host.phonePresenter.hideTotalLayout();
            host.emailPresenter.hideLayout();
            if (host.lastPage.equals("1")) {
                host.titleView.setText(ResourceUtil.getString("vivo_account_registe_phone"));
                return;
            }
            host.titleView.setText(ResourceUtil.getString("vivo_account_registe_email"));
            return;
        }
        host.loadingDialog = new LoadingDialog(host.activity);
        host.loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
        host.loadingDialog.setOnKeyListener(new LoadingKeyListener(host));
        host.loadingDialog.show();
        // The "2" argument matches the email page code, while the phone path passes "1". The
        // callback keeps the address so it can be bound once the request returns.
        RegisterRequest.submit(host.activity, host.packageName, paramString, "2", new EmailRegisterResultCallback(this, paramString));
    }
}
