/*
 * Wraps the answer in a plain EntityResponse whose data is the "tips" string, which
 * AccountRequestCallback casts back to String.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.unionsdk.JsonUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/**
 * The cashier's tips: the result's data is the "tips" text.
 */
public final class PayTipsParser extends ResponseParser {

    public PayTipsParser(Context context) {
        super(context);
    }

    @Override
    protected final EntityResponse parseData(JSONObject json) {
        EntityResponse response = new EntityResponse();
        // An empty string here makes that listener return without showing or keeping any tips.
        response.setData(JsonUtil.getString(json, "tips"));
        return response;
    }
}
