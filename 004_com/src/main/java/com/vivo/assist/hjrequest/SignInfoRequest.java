package com.vivo.assist.hjrequest;

import android.content.Context;

import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the pay server's sign info answer into a PersonalDataResult. The status is kept in the
 * result (respCode 200 is success, respMsg the message) rather than failing the request, so the
 * caller can show the server's message. "blance" is the v-diamond balance in hundredths (kept in
 * units, as the page adds a recharge to it), "ticketAmount" the voucher amount, "withholdStatus" 1
 * means no-password payment is on.
 */
public final class SignInfoRequest extends ResponseParser {

    public SignInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected final boolean skipStatusCheck() {
        return true;
    }

    @Override
    protected final EntityResponse parseResponse(JSONObject json) throws JSONException {
        PersonalDataResult result = new PersonalDataResult();
        result.setSuccess(JsonUtils.getInt(json, "respCode") == 200, JsonUtils.getString(json, "respMsg"));
        result.setDiamondBalance(PaymentUtils.formatAmount(json.optLong("blance", 0)));
        result.setDiamondAmount((float) json.optDouble("ticketAmount", 0));
        result.setHasPassword(JsonUtils.getInt(json, "withholdStatus") == 1);
        return result;
    }
}
