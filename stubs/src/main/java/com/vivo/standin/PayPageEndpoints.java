package com.vivo.standin;

import com.vivo.unionsdk.Constants;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the payment pages' own requests (pay.example/vcoin/... and /sdkPay/...; billing: not
 * available here): the cashier's trade for what the balance does not cover, the result (a single
 * game's with the order's price; a payment from the balance takes it off), order-check
 * and report queries, the game's pay-notice follow, the coupons and no-password (withhold) signing,
 * whose state AssistEndpoints holds and answers. Orders and their state live in PayEndpoints: each
 * stays unpaid until a test's PayEndpoints.markPaid(). State here: the follows and each uid's coupons.
 */
public final class PayPageEndpoints implements StandInServer.Endpoints {

    private static final Set<String> FOLLOWS = ConcurrentHashMap.newKeySet();
    static final Map<String, List<JSONObject>> TICKETS = new ConcurrentHashMap<String, List<JSONObject>>();

    /** The server holds a coupon of amount (hundredths) for uid; usable or not for the orders it lists. */
    public static void addTicket(String uid, String ticketCode, String name, long amount, boolean usable) throws Exception {
        TICKETS.computeIfAbsent(uid, k -> new ArrayList<JSONObject>()).add(new JSONObject().put("ticketCode", ticketCode)
                .put("name", name).put("amount", String.valueOf(amount)).put("usable", usable)
                .put("items", new JSONArray().put(limit(name, usable)).put(limit("orders over " + amount, usable))
                        .put(limit("valid for 30 days", usable))));
    }

    /** The uid's first usable coupon, or one of code "" and amount "0": what the cashiers' init offers. */
    static JSONObject firstTicket(String uid) throws Exception {
        for (JSONObject held : TICKETS.getOrDefault(String.valueOf(uid), new ArrayList<JSONObject>())) {
            if (held.getBoolean("usable")) {
                return held;
            }
        }
        return new JSONObject().put("ticketCode", "").put("amount", "0");
    }

    /** One of the three limit lines the coupon list shows; "0" hides its not-met mark. */
    private static JSONObject limit(String desc, boolean met) throws Exception {
        return new JSONObject().put("desc", desc).put("enabled", met ? "0" : "1");
    }

    @Override
    public void register() {
        StandInServer.handle(path(Constants.QUERY_SINGLE_PAY_RESULT_URL), request -> new JSONObject(PayEndpoints.queryResult(request))
                .put("price", UnionPayEndpoints.orderAmount(String.valueOf(request.params.get("orderNumber")))).toString());
        StandInServer.handle(path(Constants.QUERY_CHANNEL_PAY_RESULT_URL), PayPageEndpoints::vcoinPay);
        StandInServer.handle(path(Constants.PAY_RESULT_REPORT_URL), PayPageEndpoints::knownOrder);
        StandInServer.handle(path(Constants.DETECT_URL), PayPageEndpoints::detect);
        StandInServer.handle(path(Constants.DETECT_ORDER_URL), PayPageEndpoints::detect);
        StandInServer.handle(path(Constants.GAME_NOTICE_URL), request -> new JSONObject(PayEndpoints.answer("200", "ok"))
                .put("show", "1").put("followed", FOLLOWS.contains(follower(request)) ? 1 : 0).toString());
        StandInServer.handle(path(Constants.SUBSCRIBE_GAME_NOTICE_URL), request -> {
            FOLLOWS.add(follower(request));
            return PayEndpoints.answer("200", "followed");
        });
        StandInServer.handle(path(Constants.URL_MY_TICKETS), PayPageEndpoints::tickets);
        // the sign state is AssistEndpoints' withhold list, which answers SIGN_INFO_URL (the same path)
        StandInServer.handle(path(Constants.SIGN_URL), request -> sign(request, true));
        StandInServer.handle(path(Constants.UNSIGN_URL), request -> sign(request, false));
    }

    /**
     * The online cashier's trade (the same path as the trade records; this one sends an order number): places
     * the order and a recharge order of the uid for what the balance does not cover (once paid it is credited, and
     * the result query pays the order from the balance), and answers what the channel pays that recharge with. 400 without order number, amount or signature.
     * A payment without a password (payType 2) answers 201 with the Alipay order to pay in Alipay, as the recharge does.
     */
    static String trade(StandInServer.Request request) throws Exception {
        String order = request.params.get("orderNumber");
        String amount = request.params.get("orderAmount");
        if (empty(order) || empty(amount) || empty(request.params.get("signature"))) {
            return PayEndpoints.answer("400", "missing orderNumber, orderAmount or signature");
        }
        PayEndpoints.ORDERS.putIfAbsent(order, "placed");
        String recharge = request.params.getOrDefault("rechargeAmount", amount);
        String rechargeOrder = "R-" + order;
        PayEndpoints.ORDERS.putIfAbsent(rechargeOrder, "placed");
        PayEndpoints.RECHARGES.putIfAbsent(rechargeOrder, request.params.get("uid") + "#" + recharge);
        boolean noPassword = "2".equals(request.params.get("payType"));
        return new JSONObject(PayEndpoints.answer(noPassword ? "201" : "200", noPassword ? "pay in Alipay" : "order placed"))
                .put("orderNumber", order).put("orderAmount", amount)
                .put("rechargeOrderNumber", rechargeOrder).put("rechargeOrderAmount", recharge)
                .put("needInfo", UnionPayEndpoints.needInfo(rechargeOrder, recharge, request.params.get("payChannel"),
                        request.params.get("packageName"))).toString();
    }

    /**
     * The result query of a payment from the balance (channel 6), which pays it: an order still unpaid has its
     * deductAmount taken off the uid's balance and the coupon it names (ticketCode, ticketAmount) used up (203 with
     * the balance when that falls short), which the trade records list; then it answers as the result query does,
     * with nothing recharged.
     */
    static String vcoinPay(StandInServer.Request request) throws Exception {
        String uid = String.valueOf(request.params.get("uid"));
        String deduct = request.params.getOrDefault("deductAmount", "0");
        String ticketAmount = request.params.get("ticketAmount");
        long ticket = empty(ticketAmount) ? 0 : Long.parseLong(ticketAmount);
        if ("placed".equals(PayEndpoints.ORDERS.get(String.valueOf(request.params.get("orderNumber"))))
                && !PayEndpoints.deduct(uid, request.params.get("orderNumber"), Long.parseLong(deduct) + ticket,
                        request.params.get("ticketCode"), ticket, "V币支付")) {
            return new JSONObject(PayEndpoints.answer("203", "balance too low"))
                    .put("blance", String.valueOf(PayEndpoints.BALANCES.getOrDefault(uid, 0L))).toString();
        }
        return new JSONObject(PayEndpoints.queryResult(request)).put("deductAmount", deduct).put("ticketAmount", String.valueOf(ticket))
                .put("rechargeOrderAmount", "0").toString();
    }

    /** 200 for an order or recharge order (a V-coin recharge's) the server was sent, else 404. */
    private static String knownOrder(StandInServer.Request request) throws Exception {
        return PayEndpoints.ORDERS.containsKey(String.valueOf(request.params.get("orderNumber")))
                || PayEndpoints.ORDERS.containsKey(String.valueOf(request.params.get("rechargeOrderNumber")))
                ? PayEndpoints.answer("200", "reported") : PayEndpoints.answer("404", "no such order");
    }

    /** The order check after a wallet returns: 200 paid, 201 not paid, 404 unknown. */
    private static String detect(StandInServer.Request request) throws Exception {
        String state = PayEndpoints.ORDERS.get(String.valueOf(request.params.get("orderNumber")));
        return state == null ? PayEndpoints.answer("404", "no such order")
                : "paid".equals(state) ? PayEndpoints.answer("200", "paid") : PayEndpoints.answer("201", "not paid");
    }

    /** The uid's coupons, usable ones under "able" and the rest under "unable". */
    private static String tickets(StandInServer.Request request) throws Exception {
        JSONArray able = new JSONArray();
        JSONArray unable = new JSONArray();
        for (JSONObject ticket : TICKETS.getOrDefault(String.valueOf(request.params.get("uid")), new ArrayList<JSONObject>())) {
            (ticket.getBoolean("usable") ? able : unable).put(ticket);
        }
        return new JSONObject(PayEndpoints.answer("200", "ok")).put("orderNumber", request.params.get("orderNumber"))
                .put("orderAmount", request.params.get("orderAmount")).put("able", able).put("unable", unable).toString();
    }

    private static String sign(StandInServer.Request request, boolean sign) throws Exception {
        String uid = request.params.get("uid");
        if (empty(uid) || empty(request.params.get("token"))) {
            return PayEndpoints.answer("400", "missing uid or token");
        }
        if (sign) {
            AssistEndpoints.WITHHOLD.add(uid);
        } else {
            AssistEndpoints.WITHHOLD.remove(uid);
        }
        return PayEndpoints.answer("200", sign ? "signed" : "unsigned");
    }

    private static String follower(StandInServer.Request request) {
        return request.params.get("uid") + "#" + request.params.get("gamePackageName");
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String path(String url) {
        return URI.create(url).getPath();
    }
}
