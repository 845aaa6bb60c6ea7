package com.vivo.assist;

import android.content.Context;

import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.ResponseParser;

import org.json.JSONObject;

final class JsonMessageRequest extends ResponseParser {
    final VerifyDialog owner;

    JsonMessageRequest(VerifyDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected final LoadResult parse(JSONObject jobj) {
        LoadResult result = new LoadResult();
        result.setData(JsonUtils.getString(jobj, "msg"));
        return result;
    }
}
