/*
 * Turns a balance response into an AccountBalanceInfo. The response code is always stored; the
 * amounts, balance and recharge order fields are read only for codes 200 and 203, and the optional
 * needAmount, orderAmount, isCzk, czkBalance and discount keys are read only when present, so
 * absent keys leave the entity's defaults.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.sdkplugin.payment.entity.AccountBalanceInfo;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.request.LoadResult;

import org.json.JSONObject;

public final class AccountBalanceParser extends BaseResponseParser {
    public AccountBalanceParser(Context context) {
        super(context);
    }

    /**
     * 读取返回数据
     */
    @Override
    protected LoadResult parse(JSONObject data) {
        AccountBalanceInfo result = new AccountBalanceInfo();
        result.setRespCode(JsonUtils.getString(data, "respCode"));
        // Any other code returns the entity with only respCode set.
        String code = JsonUtils.getString(data, "respCode");
        if (code.equals("200")
                || code.equals("203")) {
            result.setDeductAmount(JsonUtils.getString(data, "deductAmount"));
            result.setTicketAmount(JsonUtils.getString(data, "ticketAmount"));
            // The balance is read from the key "blance" exactly as written; changing that key
            // would stop the balance being read.
            result.setBalance(JsonUtils.getString(data, "blance"));
            result.setRechargeOrderAmount(JsonUtils.getString(data, "rechargeOrderAmount"));
            result.setRechargeOrderNumber(JsonUtils.getString(data, "rechargeOrderNumber"));
            if (data.has("needAmount")) {
                result.setNeedAmount(JsonUtils.getString(data, "needAmount"));
            }
            if (data.has("orderAmount")) {
                result.setOrderAmount(JsonUtils.getString(data, "orderAmount"));
            }
            if (data.has("isCzk")) {
                result.setCzk(JsonUtils.getBoolean(data, "isCzk").booleanValue());
            }
            if (data.has("czkBalance")) {
                result.setCzkBalance(JsonUtils.getString(data, "czkBalance"));
            }
            if (data.has("discount")) {
                result.setDiscount(JsonUtils.getLong(data, "discount"));
            }
        }

        Log2.debug("PayParser", "parseData, rechargeAmount  = " + result.getRechargeAmount()
                + " needAmount = " + result.getNeedAmount());

        return result;
    }

    @Override
    protected boolean skipStatusCheck() {
        return true;
    }
}
