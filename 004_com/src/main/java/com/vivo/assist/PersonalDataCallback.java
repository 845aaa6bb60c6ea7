/*
 * Handles the account data response on behalf of an AccountSecurityPresenter. On error, it shows a
 * short toast with the server message or a default failure string. On success, it stores the
 * returned phone, email and security info under the owner's current account open id.
 */
package com.vivo.assist;

import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.assist.hjrequest.AccountDataResult;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

final class PersonalDataCallback implements ResponseListener {
    final AccountSecurityPresenter owner;

    PersonalDataCallback(AccountSecurityPresenter paramAccountSecurityPresenter) {
        owner = paramAccountSecurityPresenter;
    }

    @Override
    public final void onError(ResponseResult result) {
        String errorMsg;
        // A null or empty server message falls back to the localized default text.
        if (TextUtils.isEmpty(errorMsg = result.getMessage())) {
            errorMsg = ResourceUtil.getString("vivo_persional_get_data_failed");
        }
        Toast.makeText(owner.context, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(EntityResponse response) {
        // Results are dropped if the owner has no account, since every update is keyed by its open
        // id.
        if (owner.account != null) {
            // The response is expected to be an AccountDataResult, the type the request was parsed
            // into.
            AccountDataResult accountDataResult = (AccountDataResult) response;
            AccountManager2.getInstance().updatePhoneNum(owner.account.getOpenId(), accountDataResult.getPhoneInfo());
            AccountManager2.getInstance().updateEmail(owner.account.getOpenId(), accountDataResult.getEmailInfo());
            AccountManager2.getInstance().updateExtraList(owner.account.getOpenId(), accountDataResult.getSecurityInfo());
        }
    }
}
