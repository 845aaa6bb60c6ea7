/*
 * Handles the reply to the change-password request made for SetNewPwdPresenter. Either way it
 * closes the presenter's loading dialog, shows a toast and, if a viewChangeListener is set,
 * reports whether the change succeeded. On success, a non-empty token from the parsed UserInfo is
 * also stored through AccountManager2 under the account's openId.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

/**
 * 更改密码回调函数
 */
final class ChangePwdCallback implements ResponseListener {
    final SetNewPwdPresenter presenter;

    ChangePwdCallback(SetNewPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(ResponseResult responseResult) {
        SetNewPwdPresenter.dismissLoadingDialog(presenter);
        Toast.makeText(presenter.activity, responseResult.getMessage(), Toast.LENGTH_SHORT).show();
        if (presenter.viewChangeListener != null) {
            presenter.viewChangeListener.onPwdChanged(false);
        }
    }

    @Override
    public void onSuccess(EntityResponse res) {
        SetNewPwdPresenter.dismissLoadingDialog(presenter);
        // The entity is the UserInfo built by ChangePwdResponseParser, so only its message and
        // token are filled.
        UserInfo userInfo = (UserInfo) res.getEntity();
        String vivoToken = userInfo.getToken();
        String msg = userInfo.getMessage();
        // An empty token leaves the stored token unchanged; the toast and the listener call still
        // follow.
        if (!TextUtils.isEmpty(vivoToken)) { //更新vivoToken
            String openId = presenter.userInfo.getId();
            // When the bound UserInfo has no id, the account that AccountManager2 holds for
            // presenter.packageName supplies it; if there is no such account, openId stays null
            // for updateToken.
            if (openId == null) {// 没有openId时，取该应用当前账号的openId
                UserInfo account = AccountManager2.getInstance().getAccountByClient(
                        presenter.packageName);
                if (account != null) {
                    openId = account.getId();
                }
            }
            AccountManager2.getInstance().updateToken(openId, vivoToken);
        }
        Toast.makeText(presenter.activity, msg, Toast.LENGTH_SHORT).show();
        if (presenter.viewChangeListener != null) {
            presenter.viewChangeListener.onPwdChanged(true);
        }
    }
}
