package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.sdkplugin.payment.entity.PayResultEntity;
import com.vivo.unionsdk.JsonUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONObject;

/**
 * An order's result query. Every respCode is a result here (the result page tells paid, part paid,
 * timed out and failed apart), so no status fails the request.
 */
public final class PayResultParser extends ResponseParser {

    public PayResultParser(Context context) {
        super(context);
    }

    @Override
    protected final boolean skipStatusCheck() {
        return true;
    }

    @Override
    protected final EntityResponse parseData(JSONObject json) {
        PayResultEntity result = new PayResultEntity();
        result.setResultCode(JsonUtil.getString(json, "respCode"));
        result.setResultMessage(JsonUtil.getString(json, "respMsg"));
        result.setRechargeAmount(JsonUtil.getString(json, "rechargeOrderAmount"));
        result.setTicketAmount(JsonUtil.getString(json, "ticketAmount"));
        result.setDeductAmount(JsonUtil.getString(json, "deductAmount"));
        result.setDiscountAmount(JsonUtil.getLong(json, "discountAmount"));
        // The cashier's answers spell the balance "blance".
        result.setBalance(json.has("blance") ? JsonUtil.getString(json, "blance") : JsonUtil.getString(json, "balance"));
        result.setRemindPrice(JsonUtil.getString(json, "remindPrice"));
        result.setCardAmount(JsonUtil.getString(json, "cardAmount"));
        result.setPrice(JsonUtil.getString(json, "price"));
        result.setCardPay("1".equals(JsonUtil.getString(json, "isCardPay")));
        return result;
    }
}
