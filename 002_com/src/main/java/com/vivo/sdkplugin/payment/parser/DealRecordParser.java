/*
 * Builds one page of transaction records from the reply's "transaction" array, making a
 * PaymentDetail for each entry, and returns them as the data list of a plain LoadResult. A missing
 * or empty array gives an empty list, and only then is the result marked finished. The parser also
 * overrides skipStatusCheck to return true for every reply.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.sdkplugin.payment.PaymentDetail;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.request.LoadResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DealRecordParser extends com.vivo.unionsdk.request.ResponseParser {
    @Override
    protected final LoadResult parse(JSONObject json) throws JSONException {
        PaymentDetail paymentDetail;
        // Logs the whole reply object before parsing.
        Log2.info("VivoDealRecordListParser", new StringBuilder("parseData(),subjson: ").append(json.toString()).toString());
        List arrayList = new ArrayList();
        JSONArray transactions = JsonUtils.getArray(json, "transaction");
        // The null check covers a reply without the "transaction" key; an empty array also skips
        // the loop, which leaves the list empty.
        if (transactions != null && transactions.length() > 0) {
            for (int i = 0; i < transactions.length(); i++) {
                paymentDetail = new PaymentDetail();
                JSONObject item = transactions.getJSONObject(i);
                paymentDetail.setAccount(JsonUtils.getString(item, "account"));
                paymentDetail.setAmount(JsonUtils.getString(item, "amount"));
                paymentDetail.setDesc(JsonUtils.getString(item, "desc"));
                paymentDetail.setOrderNum(JsonUtils.getString(item, "orderNum"));
                paymentDetail.setTime(JsonUtils.getString(item, "time"));
                // Type 1 is the only type that also reads ticketAmount; other types leave it
                // unset.
                int type = JsonUtils.getInt(item, "type");
                paymentDetail.setType(type);
                if (1 == type) {
                    paymentDetail.setTicketAmount(JsonUtils.getString(item, "ticketAmount"));
                }
                // The note is taken from the "discount" key.
                paymentDetail.setNote(JsonUtils.getString(item, "discount"));
                arrayList.add(paymentDetail);
            }
        }
        LoadResult loadResult = new LoadResult();
        loadResult.setData(arrayList);
        // Only an empty page sets finished. A page with three records gives size 3 and leaves the
        // flag at its default.
        if (arrayList.size() <= 0) {
            loadResult.setFinished(true);
        }
        return loadResult;
    }

    public DealRecordParser(Context context) {
        super(context);
    }

    @Override
    protected final boolean skipStatusCheck() {
        return true;
    }
}
