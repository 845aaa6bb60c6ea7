/*
 * Reads only respCode and respMsg into a PayResponse2. It replaces BaseResponseParser's parse, so
 * no order, recharge or extra-info fields are read, even for code "200". It has the same simple
 * name as com.vivo.unionsdk.request.ResponseParser, which BaseResponseParser extends by full name.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.sdkplugin.payment.model.PayResponse2;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.request.LoadResult;

import org.json.JSONObject;

public final class ResponseParser extends BaseResponseParser {
    public ResponseParser(Context context) {
        super(context);
    }

    @Override
    protected final LoadResult parse(JSONObject json) {
        PayResponse2 payResponse2 = new PayResponse2();
        payResponse2.setRespCode(JsonUtils.getString(json, "respCode"));
        payResponse2.setRespMsg(JsonUtils.getString(json, "respMsg"));
        return payResponse2;
    }
}
