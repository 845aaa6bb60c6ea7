/*
 * Parses the token exchange's JSON answer into a UserInfo with only its vivo token and uuid set,
 * and returns it as the entity of an EntityResponse, which a listener reads back with getEntity.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;

import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/** Reads the token exchange's answer: the account's new vivo token and uuid. */
final class TokenExchangeErrorListener extends ResponseParser {

    final AccountManager2 manager;

    TokenExchangeErrorListener(AccountManager2 manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    protected final EntityResponse parse(JSONObject json) {
        // Only these two fields are set, so every other field of this answer account reads as ""
        // through UserInfo's getters.
        UserInfo answer = new UserInfo();
        answer.setVivoToken(JsonUtils.getString(json, "vivotoken"));
        answer.setUuid(JsonUtils.getString(json, "uuid"));
        EntityResponse response = new EntityResponse();
        response.setEntity(answer);
        return response;
    }
}
