package com.vivo.sdkplugin.account.ui;

import android.content.Context;

import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/**
 * Reads the reply to the customer-service text (URL_FEEDBACK_SERVICE_INFO): its "msg"; a failed status goes to the listener as an error.
 */
final class FeedbackErrorCallback extends ResponseParser {
    final UserFeedBackActivity page;

    FeedbackErrorCallback(UserFeedBackActivity page, Context context) {
        super(context);
        this.page = page;
    }

    @Override
    protected final EntityResponse parseData(JSONObject json) {
        EntityResponse response = new EntityResponse();
        response.setData(JsonUtils.getString(json, "msg"));
        return response;
    }
}
