/*
 * Returns the tips string as the result data when respCode is 200, and null for any other code, so
 * callers must handle a null result.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.request.LoadResult;

import org.json.JSONObject;

public final class TipsParser extends BaseResponseParser {
    public TipsParser(Context context) {
        super(context);
    }

    /**
     * 读取返回数据
     */
    @Override
    protected LoadResult parse(JSONObject data) {
        if (JsonUtils.getString(data, "respCode").equals("200")) {
            LoadResult result = new LoadResult();
            result.setData(JsonUtils.getString(data, "tips"));
            return result;
        } else {
            return null;
        }
    }
}
