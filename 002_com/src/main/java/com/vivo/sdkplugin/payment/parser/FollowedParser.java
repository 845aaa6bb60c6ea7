/*
 * Reads a follow-status reply into a PayResponse2. respCode and respMsg are always copied, and the
 * followed value only when "show" is "1" and "followed" is present. It replaces
 * BaseResponseParser's parse, so no order fields are read.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.sdkplugin.payment.model.PayResponse2;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.request.LoadResult;

import org.json.JSONObject;

public final class FollowedParser extends BaseResponseParser {
    public FollowedParser(Context context) {
        super(context);
    }

    @Override
    protected final LoadResult parse(JSONObject json) {
        PayResponse2 payResponse2 = new PayResponse2();
        payResponse2.setRespCode(JsonUtils.getString(json, "respCode"));
        payResponse2.setRespMsg(JsonUtils.getString(json, "respMsg"));
        // Both conditions must hold: a "show" of "0" leaves followed unset even when the key
        // exists.
        if (JsonUtils.getString(json, "show").equals("1") && json.has("followed")) {
            payResponse2.setFollowed(Integer.valueOf(JsonUtils.getInt(json, "followed")));
        }
        return payResponse2;
    }
}
