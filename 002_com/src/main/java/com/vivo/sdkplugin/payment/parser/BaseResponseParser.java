/*
 * Turns a payment server JSON reply into a PayResponse2. respCode and respMsg are always copied.
 * The order number and amount, recharge fields and one extra-info string are read only when
 * respCode is "200". Subclasses override parse for replies with other shapes.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.payment.model.PayResponse2;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.request.LoadResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponseParser extends com.vivo.unionsdk.request.ResponseParser {
    public BaseResponseParser(Context context) {
        super(context);
    }

    @Override
    protected LoadResult parse(JSONObject json) throws JSONException {
        PayResponse2 payResponse2 = new PayResponse2();
        String value = JsonUtils.getString(json, "respCode");
        payResponse2.setRespCode(value);
        payResponse2.setRespMsg(JsonUtils.getString(json, "respMsg"));
        // Non-200 replies keep only the code and message; the order, recharge and extra-info
        // fields stay unset.
        if (value.equals("200")) {
            // vivoOrder takes precedence over orderNumber, and orderAmount is read only in the
            // orderNumber case. A reply that carries vivoOrder therefore leaves the order amount
            // unset.
            if (json.has("vivoOrder")) {
                payResponse2.setOrderNumber(JsonUtils.getString(json, "vivoOrder"));
            } else if (json.has("orderNumber")) {
                payResponse2.setOrderNumber(JsonUtils.getString(json, "orderNumber"));
                payResponse2.setOrderAmount(JsonUtils.getString(json, "orderAmount"));
            }
            payResponse2.setRechargeOrderNumber(JsonUtils.getString(json, "rechargeOrderNumber"));
            payResponse2.setRechargeOrderAmount(JsonUtils.getString(json, "rechargeOrderAmount"));
            // needInfo wins over adtInitParam when both are present. Whichever one is used, an
            // empty value leaves the extra info unset. value is reused here after the respCode
            // test is done.
            if (json.has("needInfo")) {
                value = JsonUtils.getString(json, "needInfo");
                if (!TextUtils.isEmpty(value)) {
                    payResponse2.setExtraInfo(value);
                }
            } else if (json.has("adtInitParam")) {
                value = JsonUtils.getString(json, "adtInitParam");
                if (!TextUtils.isEmpty(value)) {
                    payResponse2.setExtraInfo(value);
                }
            }
        }
        return payResponse2;
    }
}
