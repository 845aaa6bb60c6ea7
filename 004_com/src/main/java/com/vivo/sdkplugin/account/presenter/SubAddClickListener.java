/*
 * Validates the sub-account name and, if it passes and a user is set, sends nickname, token and
 * openid with game parameters to the add-sub-account endpoint while a loading dialog shows.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.widget.Toast;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

final class SubAddClickListener implements View.OnClickListener {
    final SubAccountAddPresenter presenter;

    SubAddClickListener(SubAccountAddPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        // The trimmed name is saved on the presenter before validation so SubAddCallback can show
        // it.
        this.presenter.nickname = this.presenter.subNameInput.getEditableText().toString().trim();
        int length = this.presenter.nickname.length();
        if (length == 0) {
            Toast.makeText(this.presenter.context, ResourceUtil.getString("vivo_sub_name_not_null"), Toast.LENGTH_SHORT).show();
        } else if (length < 2 || length > 10) {
            Toast.makeText(this.presenter.context, ResourceUtil.getString("vivo_sub_name_is_error"), Toast.LENGTH_SHORT).show();
        } else if (this.presenter.userInfo == null) {
            // Without setUserInfo the tap only logs a warning.
            LogUtil.warn("SubAccAddPresenter", "addSubAccount(),--mUserInfo is null ...");
        } else {
            Map hashMap = new HashMap();
            hashMap.put("nickname", this.presenter.nickname);
            hashMap.put("vivotoken", this.presenter.userInfo.getVivoToken());
            hashMap.put("openid", this.presenter.userInfo.getOpenId());
            UrlParamUtils.fillGameParams(this.presenter.activity, this.presenter.appId, hashMap);
            // Unlike the registration dialog, this one has no key listener.
            this.presenter.loadingDialog = new LoadingDialog(this.presenter.activity);
            this.presenter.loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
            this.presenter.loadingDialog.show();
            // Request type 1 is passed as is, and SubAddRequest parses the reply.
            NetRequest.requestWithType(this.presenter.context, 1, Constants.ADD_SUB_ACCOUNT_URL, hashMap, new SubAddCallback(this.presenter), new SubAddRequest(this.presenter, this.presenter.context));
        }
    }
}
