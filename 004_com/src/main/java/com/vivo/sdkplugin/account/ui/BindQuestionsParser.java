/*
 * Parses the reply to the bind-questions request for BindQuestionsPage, keeping only its "msg"
 * string as the response data; the base ResponseParser invokes parseData with the reply's JSON.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.Context;

import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/**
 * Reads BIND_QUESTIONS_URL's reply: its message.
 */
final class BindQuestionsParser extends ResponseParser {
    final BindQuestionsPage page;

    BindQuestionsParser(BindQuestionsPage page, Context context) {
        super(context);
        this.page = page;
    }

    @Override
    protected final EntityResponse parseData(JSONObject json) {
        EntityResponse response = new EntityResponse();
        // Other keys of the reply are not read.
        response.setData(JsonUtils.getString(json, "msg"));
        return response;
    }
}
