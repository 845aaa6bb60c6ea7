package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.unionsdk.JsonUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/**
 * An answer that tells only by its status whether the server accepted the request (an order found
 * paid, a report taken): the result's data is the server's message; a failed status is the
 * request's error.
 */
public class PayQueryRequestCallback extends ResponseParser {

    public PayQueryRequestCallback(Context context) {
        super(context);
    }

    @Override
    protected final EntityResponse parseData(JSONObject json) {
        EntityResponse response = new EntityResponse();
        response.setData(json.has("respMsg") ? JsonUtil.getString(json, "respMsg") : JsonUtil.getString(json, "msg"));
        return response;
    }
}
