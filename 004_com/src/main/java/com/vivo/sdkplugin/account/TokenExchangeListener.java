/*
 * Applies the token exchange's answer to the account it was made for. On success the manager
 * updates that account's token and uuid, keyed by its open id. On failure only a warning is
 * logged, and the stored values stay as they were.
 */
package com.vivo.sdkplugin.account;

import android.text.TextUtils;

import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

/** Takes the vivo token and uuid that the token exchange gave a restored account. */
final class TokenExchangeListener implements ResponseListener {

    final AccountManager2 manager;
    final UserInfo userInfo;

    TokenExchangeListener(AccountManager2 manager, UserInfo userInfo) {
        this.manager = manager;
        this.userInfo = userInfo;
    }

    @Override
    public final void onSuccess(EntityResponse response) {
        UserInfo answer = (UserInfo) response.getEntity();
        // An empty token does not overwrite the stored one, but the uuid is updated even when it
        // is empty.
        if (!TextUtils.isEmpty(answer.getVivoToken())) {
            this.manager.updateToken(this.userInfo.getOpenId(), answer.getVivoToken());
        }
        this.manager.updateUuid(this.userInfo.getOpenId(), answer.getUuid());
    }

    @Override
    public final void onFail(ResponseResult result) {
        Logger.warn("UnionAccountManager", "exchangeVivoToken failed, openid = " + this.userInfo.getOpenId());
    }
}
