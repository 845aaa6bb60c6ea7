/*
 * Reduces the send-code JSON reply to its "msg" text and wraps it as the entity of an
 * EntityResponse; SendCodeCallback casts that entity back to a String for its toast.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.Context;

import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

final class SendCodeResponseParser extends ResponseParser {
    final FindVerifyCodePresenter presenter;

    SendCodeResponseParser(FindVerifyCodePresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    protected EntityResponse parseResponse(JSONObject jsonObject) {
        String msg = JsonUtils.getString(jsonObject, "msg");
        EntityResponse res = new EntityResponse();
        res.setEntity(msg);
        return res;
    }
}
