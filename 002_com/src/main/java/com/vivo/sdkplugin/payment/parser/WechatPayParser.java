/*
 * Parses a WeChat order response into WeixinPayParams, using the same order-number and needInfo or
 * adtInitParam lookup as OrderParser but reading lowercase parameter keys. respCode and respMsg
 * are always kept; the other fields are filled only for code 200.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.sdkplugin.payment.entity.WeixinPayParams;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.request.LoadResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class WechatPayParser extends BaseResponseParser {

    public WechatPayParser(Context context) {
        super(context);
    }

    @Override
    protected LoadResult parse(JSONObject data) throws JSONException {

        WeixinPayParams result = new WeixinPayParams();

        String code = JsonUtils.getString(data, "respCode");
        result.setRespCode(code);
        result.setRespMsg(JsonUtils.getString(data, "respMsg"));

        if (code.equals("200")) {
            // vivoOrder takes priority; orderAmount is set only when orderNumber is used.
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
                    // A string-valued adtInitParam is parsed here; text that is not JSON throws
                    // JSONException.
                    needInfo = new JSONObject(JsonUtils.getString(data, "adtInitParam"));
                }
            }

            // Keys are all lowercase (appid, noncestr, partnerid, prepayid, timestamp, package,
            // sign), and timestamp stays a string, unlike the long timeStamp in OrderParser.
            result.setAppId(JsonUtils.getString(needInfo, "appid"));
            result.setNonceStr(JsonUtils.getString(needInfo, "noncestr"));
            result.setPartnerId(JsonUtils.getString(needInfo, "partnerid"));
            result.setPrepayId(JsonUtils.getString(needInfo, "prepayid"));
            result.setTimestamp(JsonUtils.getString(needInfo, "timestamp"));
            result.setPackage(JsonUtils.getString(needInfo, "package"));
            result.setSign(JsonUtils.getString(needInfo, "sign"));
        }

        return result;
    }
}
