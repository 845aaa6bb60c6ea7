/*
 * Parses an order response into QQPayParams. respCode and respMsg are always kept; only code 200
 * fills the order numbers and the payment parameters, which come from a needInfo object or,
 * failing that, from adtInitParam. Other codes return the entity with just the code and message.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.sdkplugin.payment.entity.QQPayParams;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.request.LoadResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderParser extends BaseResponseParser {

    public OrderParser(Context context) {
        super(context);
    }

    @Override
    protected LoadResult parse(JSONObject data) throws JSONException {
        QQPayParams result = new QQPayParams();

        String code = JsonUtils.getString(data, "respCode");
        result.setRespCode(code);
        result.setRespMsg(JsonUtils.getString(data, "respMsg"));

        if (code.equals("200")) {
            // vivoOrder wins over orderNumber; orderAmount is read only alongside orderNumber.
            if (data.has("vivoOrder")) {
                result.setOrderNumber(JsonUtils.getString(data, "vivoOrder"));
            } else if (data.has("orderNumber")) {
                result.setOrderNumber(JsonUtils.getString(data, "orderNumber"));
                result.setOrderAmount(JsonUtils.getString(data, "orderAmount"));
            }

            result.setRechargeOrderNumber(JsonUtils.getString(data, "rechargeOrderNumber"));
            result.setRechargeOrderAmount(JsonUtils.getString(data, "rechargeOrderAmount"));

            JSONObject needInfo = null;
            if (data.has("needInfo")) {
                needInfo = JsonUtils.getJSONObject(data, "needInfo");
            } else if (data.has("adtInitParam")) {
                needInfo = JsonUtils.getJSONObject(data, "adtInitParam");
                if (needInfo == null) {
                    needInfo = new JSONObject(JsonUtils.getString(data, "adtInitParam"));
                }
            }

            // With neither key present the payment fields stay unset.
            if (needInfo != null) {
                result.setAppId(JsonUtils.getString(needInfo, "appId"));
                result.setTokenId(JsonUtils.getString(needInfo, "tokenId"));
                result.setPubAcc(JsonUtils.getString(needInfo, "pubAcc"));
                result.setPubAccHint(JsonUtils.getString(needInfo, "pubAccHint"));
                result.setNonce(JsonUtils.getString(needInfo, "nonce"));
                // timeStamp is read as a long, the other fields as strings.
                result.setTimeStamp(JsonUtils.getLong(needInfo, "timeStamp"));
                result.setBargainorId(JsonUtils.getString(needInfo, "bargainorId"));
                result.setSigType(JsonUtils.getString(needInfo, "sigType"));
                result.setSig(JsonUtils.getString(needInfo, "sig"));
            }
        }

        return result;
    }
}
