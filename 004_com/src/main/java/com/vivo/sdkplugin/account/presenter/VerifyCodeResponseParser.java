package com.vivo.sdkplugin.account.presenter;

import android.content.Context;

import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/**
 * Reads URL_CHECK_VERIFY_CODE's reply: a passed status is all VerifyCodeCallback needs; the
 * message is kept as the entity.
 */
final class VerifyCodeResponseParser extends ResponseParser {
    final FindVerifyCodePresenter presenter;

    VerifyCodeResponseParser(FindVerifyCodePresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    protected final EntityResponse parseResponse(JSONObject jsonObject) {
        EntityResponse res = new EntityResponse();
        res.setEntity(JsonUtils.getString(jsonObject, "msg"));
        return res;
    }
}
