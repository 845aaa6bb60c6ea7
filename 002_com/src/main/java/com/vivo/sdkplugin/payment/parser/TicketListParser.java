/*
 * Parses a ticket list reply into a TicketsResponse. For respCode "200" it reads the order amount
 * and number, then turns the "able" and "unable" arrays into PayTicket objects marked usable or
 * not. They go into one list, all usable tickets before all unusable ones. Each ticket's "items"
 * become maps with desc and enabled keys, plus userange and appNameList when present. Other codes
 * keep only the code and respMsg.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.sdkplugin.payment.model.PayTicket;
import com.vivo.sdkplugin.payment.model.TicketsResponse;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.request.LoadResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TicketListParser extends BaseResponseParser {
    public TicketListParser(Context context) {
        super(context);
    }

    @Override
    protected final LoadResult parse(JSONObject obj) {
        TicketsResponse ticketsResponse = new TicketsResponse();
        String respCode = JsonUtils.getString(obj, "respCode");
        // A non-numeric respCode makes parseInt throw NumberFormatException. respMsg is read only
        // for codes other than "200", so a successful reply leaves it unset.
        ticketsResponse.setRespCode(Integer.parseInt(respCode));
        if (respCode.equals("200")) {
            ticketsResponse.setOrderAmount(JsonUtils.getString(obj, "orderAmount"));
            ticketsResponse.setOrderNumber(JsonUtils.getString(obj, "orderNumber"));
            List arrayList = new ArrayList();
            JSONArray able = JsonUtils.getArray(obj, "able");
            JSONArray unable = JsonUtils.getArray(obj, "unable");
            int length = able.length();
            for (int i = 0; i < length; i++) {
                PayTicket payTicket = new PayTicket();
                // optJSONObject returns null rather than throwing when the entry is not a JSON
                // object.
                JSONObject ticket = able.optJSONObject(i);
                payTicket.setAmount(JsonUtils.getString(ticket, "amount"));
                payTicket.setName(JsonUtils.getString(ticket, "name"));
                payTicket.setTicketCode(JsonUtils.getString(ticket, "ticketCode"));
                // Every ticket from "able" is marked usable, and every ticket from "unable" below
                // is marked unusable.
                payTicket.setUsable(true);
                List arrayList2 = new ArrayList();
                JSONArray items = JsonUtils.getArray(ticket, "items");
                int length2 = items.length();
                for (int j = 0; j < length2; j++) {
                    JSONObject item = items.optJSONObject(j);
                    Map hashMap = new HashMap();
                    // enabled is stored as the raw string, not as a boolean.
                    hashMap.put("desc", JsonUtils.getString(item, "desc"));
                    hashMap.put("enabled", JsonUtils.getString(item, "enabled"));
                    // useRangeDesc is stored under the key "userange". It and appNameList are
                    // added only when present, so code reading these maps must handle the missing
                    // keys.
                    if (item.has("useRangeDesc")) {
                        hashMap.put("userange", JsonUtils.getString(item, "useRangeDesc"));
                    }
                    if (item.has("appNameList")) {
                        hashMap.put("appNameList", JsonUtils.getString(item, "appNameList"));
                    }
                    arrayList2.add(hashMap);
                }
                payTicket.setItems(arrayList2);
                // Usable tickets go into the shared list first; e.g. 2 able and 1 unable give
                // [able0, able1, unable0].
                arrayList.add(payTicket);
            }
            int length3 = unable.length();
            for (int i = 0; i < length3; i++) {
                PayTicket payTicket2 = new PayTicket();
                JSONObject ticket = unable.optJSONObject(i);
                payTicket2.setAmount(JsonUtils.getString(ticket, "amount"));
                payTicket2.setName(JsonUtils.getString(ticket, "name"));
                payTicket2.setTicketCode(JsonUtils.getString(ticket, "ticketCode"));
                payTicket2.setUsable(false);
                List arrayList2 = new ArrayList();
                JSONArray items = JsonUtils.getArray(ticket, "items");
                int length4 = items.length();
                for (int j = 0; j < length4; j++) {
                    // Unusable tickets get their item maps built the same way as usable ones, with
                    // the same optional keys.
                    JSONObject item = items.optJSONObject(j);
                    Map hashMap = new HashMap();
                    hashMap.put("desc", JsonUtils.getString(item, "desc"));
                    hashMap.put("enabled", JsonUtils.getString(item, "enabled"));
                    if (item.has("useRangeDesc")) {
                        hashMap.put("userange", JsonUtils.getString(item, "useRangeDesc"));
                    }
                    if (item.has("appNameList")) {
                        hashMap.put("appNameList", JsonUtils.getString(item, "appNameList"));
                    }
                    arrayList2.add(hashMap);
                }
                payTicket2.setItems(arrayList2);
                arrayList.add(payTicket2);
            }
            // Usable and unusable tickets are set as one list; only each ticket's usable flag
            // tells them apart.
            ticketsResponse.setTickets(arrayList);
        } else {
            ticketsResponse.setRespMsg(JsonUtils.getString(obj, "respMsg"));
        }
        return ticketsResponse;
    }
}
