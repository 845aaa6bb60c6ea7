package com.vivo.sdkplugin.account.ui;

import android.content.Context;

import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/**
 * Reads the protocol page's address ("url") from USER_PROTOCOL_URL's answer; it is the response's
 * data, which UserProtocolPage loads.
 */
final class ProtocolUrlParser extends ResponseParser {
    final UserProtocolPage page;

    ProtocolUrlParser(UserProtocolPage page, Context context) {
        super(context);
        this.page = page;
    }

    @Override
    protected final EntityResponse parseData(JSONObject json) {
        EntityResponse response = new EntityResponse();
        response.setData(JsonUtils.getString(json, "url"));
        return response;
    }
}
