/*
 * Hands the JSON to TicketListParser and copies the tickets it returns into a new TicketListInfo,
 * so this request yields that entity rather than TicketListParser's own response type.
 */
package com.vivo.sdkplugin.payment.parser;

import android.content.Context;

import com.vivo.sdkplugin.payment.entity.TicketListInfo;
import com.vivo.sdkplugin.payment.model.TicketsResponse;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link TicketListParser}'s ticket list as this request layer's result, for the coupon page.
 */
public final class TicketListInfoParser extends ResponseParser {

    public TicketListInfoParser(Context context) {
        super(context);
    }

    @Override
    protected final EntityResponse parseData(JSONObject json) throws JSONException {
        // The cast expects parse to return a TicketsResponse, and a JSONException from parse
        // leaves parseData through its declared throws.
        TicketsResponse tickets = (TicketsResponse) new TicketListParser(this.context).parse(json);
        TicketListInfo info = new TicketListInfo();
        info.setTickets(tickets.getTickets());
        return info;
    }
}
