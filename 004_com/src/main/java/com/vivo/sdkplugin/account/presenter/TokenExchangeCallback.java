package com.vivo.sdkplugin.account.presenter;

import android.content.Context;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/**
 * Reads EXCHANGE_TOKEN_URL's reply for AutoLoginPresenter: the account's new tokens, uuid, state
 * and flag, as a UserInfo.
 */
final class TokenExchangeCallback extends ResponseParser {
    final AutoLoginPresenter presenter;

    TokenExchangeCallback(AutoLoginPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    protected final EntityResponse parseData(JSONObject json) {
        EntityResponse response = new EntityResponse();
        response.setData(UserInfo.fromJsonObject(json));
        return response;
    }
}
