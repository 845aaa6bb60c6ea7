/*
 * Receives the phone page's two actions: a tap to bind by email, and a submitted phone number.
 * Submission mirrors EmailInputListener. System users go straight to the commit page with a
 * locally built UserInfo. Others get a loading dialog and a register request, whose success is
 * handled in PhoneRegisterResultCallback2 with the same commit-page switch.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.RegisterRequest;
import com.vivo.sdkplugin.account.presenter.PhoneRegisterCallback;
import com.vivo.sdkplugin.account.sysuser.SysUserHelper;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.LoadingDialog;

final class PhoneInputListener
        implements PhoneRegisterCallback {
    final RegisterActivity host;

    PhoneInputListener(RegisterActivity paramRegisterActivity) {
        host = paramRegisterActivity;
    }

    @Override
    public final void onEmailBindClick() {
        // Records the page being left before switchToEmail moves to page "2".
        host.lastPage = (host.currentPage);
        host.switchToEmail();
    }

    @Override
    public final void submitPhone(String paramString) {
        if (SysUserHelper.isSysUser()) {
            UserInfo localUserInfo = new UserInfo();
            String str1 = null;
            // Temp-user lookup: the current account for this package, else the account for the
            // launch params' openId. Only a temp user's id is copied into the new UserInfo.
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
            // Leaving the phone page, currentPage is "1", so lastPage becomes "1" before
            // currentPage is set to "3".
            if (host.currentPage != "3") {
                host.lastPage = (host.currentPage);
            }
            host.currentPage = "3";
            // Arriving from the phone page, showView2 receives true and the phone title is set.
            // Hiding both input layouts leaves only the commit view.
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
        // The "1" argument matches the phone page code. PhoneRegisterResultCallback2 keeps the
        // number so success can bind it to the commit page.
        RegisterRequest.submit(host.activity, host.packageName, paramString, "1", new PhoneRegisterResultCallback2(this, paramString));
    }
}
