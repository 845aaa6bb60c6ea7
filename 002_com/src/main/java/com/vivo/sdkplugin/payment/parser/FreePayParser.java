package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.sdkplugin.payment.model.PayResult;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a payment without a password: respCode 200 means paid; any other code carries
 * respMsg and, in needInfo, the Alipay order string to pay it with Alipay instead. Either way the
 * recharge order placed comes with it. Every code reaches AliFreePay, so no status is refused here.
 */
public final class FreePayParser extends ResponseParser {
    public FreePayParser(Context context) {
        super(context);
    }

    @Override
    protected boolean skipStatusCheck() {
        return true;
    }

    @Override
    protected LoadResult parse(JSONObject json) throws JSONException {
        PayResult result = new PayResult();
        result.setResultCode(JsonUtils.getInt(json, "respCode"));
        result.setResultMsg(JsonUtils.getString(json, "respMsg"));
        result.setData(JsonUtils.getString(json, "needInfo"));
        result.setRechargeOrderNumber(JsonUtils.getString(json, "rechargeOrderNumber"));
        result.setRechargeOrderAmount(JsonUtils.getString(json, "rechargeOrderAmount"));
        return result;
    }
}
