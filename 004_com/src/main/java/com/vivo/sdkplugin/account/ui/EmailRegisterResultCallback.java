/*
 * Completes an email register request started by EmailInputListener. On success it dismisses the
 * host's loading dialog, then switches to the commit page with the submitted address, carrying
 * over a temp user id when one exists. On failure it dismisses the dialog and returns to the email
 * page.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.RegisterRequestCallback;
import com.vivo.unionsdk.ResourceUtil;

final class EmailRegisterResultCallback
        implements RegisterRequestCallback {
    final EmailInputListener listener;
    /**
     * The address as typed, kept so onSuccess can bind it after the asynchronous request returns.
     */
    final String account;

    EmailRegisterResultCallback(EmailInputListener paramEmailInputListener, String paramString) {
        listener = paramEmailInputListener;
        account = paramString;
    }

    @Override
    public final void onSuccess() {
        // The dialog is dismissed only while the activity is not finishing; a result that arrives
        // after the activity closes leaves it alone.
        if ((listener.host.loadingDialog != null) && (!listener.host.activity.isFinishing())) {
            listener.host.loadingDialog.dismiss();
        }
        UserInfo localUserInfo = new UserInfo();
        String str1 = null;
        // This is the same temp-user lookup as the system-user path in EmailInputListener: the
        // package's current account first, then the account for the openId in params. Only a temp
        // user's id is copied.
        UserInfo localUserInfo2 = AccountManager2.getInstance().getAccountByClient(listener.host.packageName);
        if ((localUserInfo2 == null) && (listener.host.params != null)) {
            String str2 = listener.host.params.get("openId");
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
        listener.host.commitPresenter.bindData(localUserInfo);
        listener.host.lastPage = (listener.host.currentPage);
        if (listener.host.currentPage != "3") {
            listener.host.lastPage = (listener.host.currentPage);
        }
        listener.host.currentPage = "3";
        // lastPage is "2" when the request came from the email page, so showView2 gets false and
        // the email title is set.
        listener.host.commitPresenter.showView2(listener.host.lastPage.equals("1"));
        listener.host.phonePresenter.hideTotalLayout();
        listener.host.emailPresenter.hideLayout();
        if (listener.host.lastPage.equals("1")) {
            listener.host.titleView.setText(ResourceUtil.getString("vivo_account_registe_phone"));
            return;
        }
        listener.host.titleView.setText(ResourceUtil.getString("vivo_account_registe_email"));
    }

    @Override
    public final void onFailure() {
        if ((listener.host.loadingDialog != null) && (!listener.host.activity.isFinishing())) {
            listener.host.loadingDialog.dismiss();
        }
        // Returning to the email page leaves the address there to be corrected and resubmitted.
        listener.host.switchToEmail();
    }
}
