package com.vivo.standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the V-coin cashier's opening requests (pay.example/vcoin/init, /vcoin/paychannels,
 * /vcoin/paytips; billing: not available here): the pay channels the stand-in's submitOrder and
 * getChannelParams serve, the uid's V-coin balance as PayEndpoints holds it, no tickets, no promotions
 * and no tips (this server has none to give). Answers have the shape the cashier's tasks read.
 */
public final class CashierEndpoints implements StandInServer.Endpoints {

    /** Alipay, UnionPay, bank card, game card, WeChat, Tenpay: the ids Channel.init accepts. */
    static final String CHANNELS = "1,2,4,5,7,8";

    @Override
    public void register() {
        StandInServer.handle("/vcoin/init", request -> {
            String uid = request.params.get("uid");
            String amount = request.params.get("orderAmount");
            if (!empty(uid) && empty(request.params.get("orderNumber")) && !empty(request.params.get("token"))) {
                // a V-coin recharge, no order yet: the channels and the balance
                return channels().put("blance", String.valueOf(PayEndpoints.BALANCES.getOrDefault(uid, 0L))).toString();
            }
            if (empty(uid) || empty(request.params.get("orderNumber")) || empty(amount)) {
                return PayEndpoints.answer("400", "missing uid, orderNumber or orderAmount");
            }
            return channels().put("blance", String.valueOf(PayEndpoints.BALANCES.getOrDefault(uid, 0L)))
                    .put("custService", "").put("orderAmount", Long.parseLong(amount))
                    .put("ticketAmount", "0").put("ticketCode", "").toString();
        });
        StandInServer.handle("/vcoin/paychannels", request -> empty(request.params.get("uid"))
                ? PayEndpoints.answer("400", "missing uid") : channels().toString());
        StandInServer.handle("/vcoin/paytips", request -> new JSONObject(PayEndpoints.answer("200", "ok"))
                .put("tips", "").toString());
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static JSONObject channels() throws Exception {
        return new JSONObject(PayEndpoints.answer("200", "ok")).put("payChannels", CHANNELS)
                .put("channelActivities", new JSONArray());
    }
}
