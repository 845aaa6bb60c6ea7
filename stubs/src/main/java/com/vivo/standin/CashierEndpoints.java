package com.vivo.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the V-coin cashier's opening requests (pay.example/vcoin/init, /vcoin/paychannels,
 * /vcoin/paytips) and its promotions (/vcoin/queryActivity, /vcoin/queryActivityGift,
 * /vcoin/activityDetails; billing: not available here): the pay channels the stand-in's submitOrder and
 * getChannelParams serve, the uid's V-coin balance as PayEndpoints holds it, its first usable ticket
 * (PayPageEndpoints holds the tickets), its no-password signing (AssistEndpoints.withhold), and the tips and promotions a test gave the game. Answers have
 * the shape the cashier's tasks read.
 */
public final class CashierEndpoints implements StandInServer.Endpoints {

    /** Alipay, UnionPay, bank card, game card, WeChat, Tenpay: the ids Channel.init accepts. */
    static final String CHANNELS = "1,2,4,5,7,8";

    /** appId to the tips shown on its cashier. */
    private static final Map<String, String> TIPS = new ConcurrentHashMap<String, String>();
    /** appId to its promotions. */
    private static final Map<String, List<JSONObject>> PROMOTIONS = new ConcurrentHashMap<String, List<JSONObject>>();
    /** order number to the appId whose cashier opened it. */
    private static final Map<String, String> ORDER_APPS = new ConcurrentHashMap<String, String>();

    /** For tests only: the cashier of appId's orders shows these tips. */
    public static void setTips(String appId, String tips) {
        TIPS.put(appId, tips);
    }

    /**
     * For tests only: the server runs a promotion for appId's payers, with the fields the pages show:
     * activityId, title, date, object and desc; with channel and type (1 cut, 2 red packet, 3 event) the
     * cashier shows it beside that pay channel; a gift is told once an order is paid.
     */
    public static void addPromotion(String appId, JSONObject promotion) {
        PROMOTIONS.computeIfAbsent(appId, k -> new CopyOnWriteArrayList<JSONObject>()).add(promotion);
    }

    @Override
    public void register() {
        StandInServer.handle("/vcoin/init", request -> {
            String uid = request.params.get("uid");
            String amount = request.params.get("orderAmount");
            if (!empty(uid) && empty(request.params.get("orderNumber")) && !empty(request.params.get("token"))) {
                // a V-coin recharge, no order yet: the channels and the balance
                return AssistEndpoints.withhold(channels(null), uid).put("blance", String.valueOf(PayEndpoints.BALANCES.getOrDefault(uid, 0L))).toString();
            }
            if (empty(uid) || empty(request.params.get("orderNumber")) || empty(amount)) {
                return PayEndpoints.answer("400", "missing uid, orderNumber or orderAmount");
            }
            ORDER_APPS.put(request.params.get("orderNumber"), String.valueOf(request.params.get("appId")));
            JSONObject ticket = PayPageEndpoints.firstTicket(uid);
            return AssistEndpoints.withhold(channels(request.params.get("appId")), uid).put("blance", String.valueOf(PayEndpoints.BALANCES.getOrDefault(uid, 0L)))
                    .put("custService", "").put("orderAmount", Long.parseLong(amount))
                    .put("ticketAmount", ticket.getString("amount")).put("ticketCode", ticket.getString("ticketCode")).toString();
        });
        StandInServer.handle("/vcoin/paychannels", request -> empty(request.params.get("uid"))
                ? PayEndpoints.answer("400", "missing uid") : channels(null).toString());
        StandInServer.handle("/vcoin/paytips", request -> new JSONObject(PayEndpoints.answer("200", "ok"))
                .put("tips", TIPS.getOrDefault(String.valueOf(request.params.get("appId")), "")).toString());
        StandInServer.handle("/vcoin/queryActivity", request -> new JSONObject(PayEndpoints.answer("200", "ok"))
                .put("vcoineventpoint", false).put("payChannels", CHANNELS).put("custService", "").put("isRealNameAuth", "0")
                .put("items", new JSONArray(promotions(request.params.get("appId")))).toString());
        StandInServer.handle("/vcoin/queryActivityGift", request -> {
            String order = String.valueOf(request.params.get("orderNumber"));
            for (JSONObject promotion : "paid".equals(PayEndpoints.ORDERS.get(order)) ? promotions(ORDER_APPS.get(order))
                    : new ArrayList<JSONObject>()) {
                if (promotion.has("gift")) {
                    return PayEndpoints.answer("200", promotion.getString("gift"));
                }
            }
            return PayEndpoints.answer("201", "");
        });
        StandInServer.handle("/vcoin/activityDetails", request -> {
            for (JSONObject promotion : promotions(request.params.get("appId"))) {
                if (promotion.optString("activityId").equals(request.params.get("activityId"))) {
                    return "<html><body><h3>" + promotion.optString("title") + "</h3><p>" + promotion.optString("date")
                            + "</p><p>" + promotion.optString("desc") + "</p></body></html>";
                }
            }
            return null;
        });
    }

    private static List<JSONObject> promotions(String appId) {
        return PROMOTIONS.getOrDefault(String.valueOf(appId), new ArrayList<JSONObject>());
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** The channels, with the promotions of appId that name one of them. */
    private static JSONObject channels(String appId) throws Exception {
        JSONArray activities = new JSONArray();
        for (JSONObject promotion : promotions(appId)) {
            if (promotion.has("channel")) {
                activities.put(promotion);
            }
        }
        return new JSONObject(PayEndpoints.answer("200", "ok")).put("payChannels", CHANNELS)
                .put("channelActivities", activities);
    }
}
