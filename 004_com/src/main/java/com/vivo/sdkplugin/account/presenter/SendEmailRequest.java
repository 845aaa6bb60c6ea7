/*
 * Turns the JSON reply to a send-email request into an EntityResponse whose data is the reply's
 * "msg" string; the ResponseParser base class calls parseData with the reply object.
 */
package com.vivo.sdkplugin.account.presenter;

import android.content.Context;

import com.vivo.unionsdk.JsonUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/**
 * Reads URL_SEND_EMAIL's reply: its message. The confirmation shown names the address that
 * FindAccountPresenter already holds.
 */
final class SendEmailRequest extends ResponseParser {
    final FindAccountPresenter presenter;

    SendEmailRequest(FindAccountPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    protected final EntityResponse parseData(JSONObject jSONObject) {
        EntityResponse response = new EntityResponse();
        // Only "msg" reaches the response; any other key in the reply is ignored here.
        response.setData(JsonUtil.getString(jSONObject, "msg"));
        return response;
    }
}
