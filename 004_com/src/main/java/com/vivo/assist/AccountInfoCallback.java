/*
 * Handles the reply to an account-info request for a PersonalHeaderPresenter. A failure shows a
 * toast with the server's message or a local fallback string. A success copies the returned
 * nickname, avatar URL and phone number into AccountManager2 under the current account's open id.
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

 final class AccountInfoCallback implements ResponseListener {
    final PersonalHeaderPresenter owner;

    AccountInfoCallback(PersonalHeaderPresenter personalHeaderPresenter) {
        this.owner = personalHeaderPresenter;
    }

    @Override
    public final void onError(ResponseResult t) {
        String errorMsg = t.getErrorMessage();
        // An empty or null error message falls back to the "get data failed" resource text, so the
        // toast never shows blank.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = ResourceUtil.getString("vivo_persional_get_data_failed");
        }
        Toast.makeText(this.owner.context, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(EntityResponse t) {
        // Without a signed-in account there is no open id to key the update by, so the reply is
        // dropped.
        if (this.owner.account != null) {
            AccountDataResult resultEntity = (AccountDataResult) t;
            AccountManager2.getInstance().setNickName(this.owner.account.getOpenId(), resultEntity.getNickName());
            AccountManager2.getInstance().updateAvatar(this.owner.account.getOpenId(), resultEntity.getAvatarUrl());
            AccountManager2.getInstance().updatePhoneNum(this.owner.account.getOpenId(), resultEntity.getPhoneNumber());
        }
    }
}
