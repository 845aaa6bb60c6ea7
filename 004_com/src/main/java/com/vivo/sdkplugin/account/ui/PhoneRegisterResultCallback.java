/*
 * Completes the register request sent from the commit page by PhoneRegisterSubmitter. On success
 * it dismisses the loading dialog, reports a successful verify to SysUserHelper, and rebinds the
 * commit presenter with the account plus any temp user id. On failure it reports a failed verify
 * and dismisses the dialog. Unlike the other result callbacks in this package, it never changes
 * page.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.RegisterRequestCallback;
import com.vivo.sdkplugin.account.sysuser.SysUserHelper;

final class PhoneRegisterResultCallback
        implements RegisterRequestCallback {
    final PhoneRegisterSubmitter submitter;
    /**
     * The account string as submitted from the commit page.
     */
    final String account;

    PhoneRegisterResultCallback(PhoneRegisterSubmitter paramPhoneRegisterSubmitter, String paramString) {
        submitter = paramPhoneRegisterSubmitter;
        account = paramString;
    }

    @Override
    public final void onSuccess() {
        if ((submitter.host.loadingDialog != null) && (!submitter.host.activity.isFinishing())) {
            submitter.host.loadingDialog.dismiss();
        }
        // The verify result is reported before the UserInfo is rebuilt, and it is given the commit
        // presenter.
        SysUserHelper.onVerifySuccess(submitter.host.commitPresenter);
        UserInfo localUserInfo = new UserInfo();
        String str1 = null;
        // The same temp-user lookup as elsewhere: the package's current account, else the account
        // for the launch params' openId.
        UserInfo localUserInfo2 = AccountManager2.getInstance().getAccountByClient(submitter.host.packageName);
        if ((localUserInfo2 == null) && (submitter.host.params != null)) {
            String str2 = submitter.host.params.get("openId");
            localUserInfo2 = AccountManager2.getInstance().getAccount(str2);
        }
        if ((localUserInfo2 != null) && (localUserInfo2.isTempUser())) {
            str1 = localUserInfo2.getUserId();
        }
        if (!TextUtils.isEmpty(str1)) {
            localUserInfo.setUserId(str1);
            localUserInfo.setTempUser(true);
        }
        localUserInfo.setAccount(account);
        submitter.host.commitPresenter.bindData(localUserInfo);
    }

    @Override
    public final void onFailure() {
        // On failure the order is reversed: SysUserHelper is told first, then the dialog is
        // dismissed if the activity is still alive.
        SysUserHelper.onVerifyFailed(submitter.host.commitPresenter);
        if ((submitter.host.loadingDialog != null) && (!submitter.host.activity.isFinishing())) {
            submitter.host.loadingDialog.dismiss();
        }
    }
}
