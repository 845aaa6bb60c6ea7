/*
 * Handles the result of fetching the account to auto-login for an AutoLoginPresenter. A temp
 * account gets a loading message and is passed to the presenter's upgrade request. A regular
 * account gets a loading message with its masked account and nickname, and three seconds later
 * SubAccountAutoLoginRunnable completes its login. Failure closes the dialog, shows any error
 * text, hands tempUser to the presenter's listener and reports the event.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountHelpers;
import com.vivo.sdkplugin.account.LoginCallback2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.track.ReportHelper;

import java.util.ArrayList;

final class AutoLoginSubAccountCallback implements LoginCallback2 {
    final AutoLoginPresenter presenter;

    AutoLoginSubAccountCallback(AutoLoginPresenter autoLoginPresenter) {
        this.presenter = autoLoginPresenter;
    }

    @Override
    public void onLoginSuccess(UserInfo accountInfo, ArrayList<UserInfo> userInfos) {
        // While a temp login is pending, this result is only logged and dropped, with no dialog
        // and no callback.
        if (this.presenter.tempLoginPending) {
            LogUtil.i("AutoLoginPresenter", "onSubAccountGet() cancelRequest.");
            return;
        }
        LogUtil.i("AutoLoginPresenter", new StringBuilder("onSubAccountGet,userInfo = ").append(accountInfo).append(" mUserInfo:").append(this.presenter.accountInfo).toString());
        // A null accountInfo does nothing: no dialog is shown and no runnable is posted.
        if (accountInfo != null) {
            String content;
            if (accountInfo.isTemp()) {
                this.presenter.showLoadingDialog(ResourceUtil.getString("vivo_temp_auto_login_text"));
                this.presenter.requestUpgrade(accountInfo);
                return;
            }
            // The message is the prefix, then the masked account, a slash, and the nickname; the
            // userInfos list is not read.
            content = new StringBuffer(ResourceUtil.getString("vivo_login_now_prefix")).append(AccountHelpers.maskAccount(accountInfo.getAccount())).append("/").append(accountInfo.getNickname()).toString();
            this.presenter.showLoadingDialog(content);
            this.presenter.handler.postDelayed(new SubAccountAutoLoginRunnable(this, accountInfo), 3000);

        }
    }

    @Override
    public void onLoginFailed(String errorMsg, UserInfo tempUser) {
        LogUtil.e("AutoLoginPresenter", new StringBuilder("onError, errorMsg = ").append(errorMsg).append(", userInfo = ").append(tempUser).toString());
        this.presenter.dismissDialog();
        // A null or empty message only skips the toast; the listener call and the report still
        // run.
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(this.presenter.activity, errorMsg, Toast.LENGTH_SHORT).show();
        }
        this.presenter.listener.onResult(tempUser);
        ReportHelper.report(this.presenter.context, "007", "0", this.presenter.packageName, null);
    }
}
