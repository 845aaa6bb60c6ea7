package com.vivo.standin;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the payment servers (pay.example/pay/... single pay and pay.example/vcoin/... V-coin
 * cashier; billing: not available here). Orders are kept by order number as they are placed; each
 * stays unpaid unless a test's own call to markPaid() pays it (a paid recharge order adds its amount
 * to the uid's V-coin balance, and a recharge-and-pay's game order is then paid from that balance). A
 * game card recharges the face value its issuer knows (addGameCard). Answers have the shape the payment
 * code reads: respCode "200" with respMsg, or another respCode.
 */
public final class PayEndpoints implements StandInServer.Endpoints {

    /** vivoOrder to state: "placed", "paid" or "void". */
    public static final Map<String, String> ORDERS = new ConcurrentHashMap<String, String>();

    /** uid to V-coin balance (in fen). */
    public static final Map<String, Long> BALANCES = new ConcurrentHashMap<String, Long>();
    /** recharge order number to "uid#amount". */
    static final Map<String, String> RECHARGES = new ConcurrentHashMap<String, String>();
    /** game card "number#password" to its face value (fen); a card is used once. */
    private static final Map<String, String> GAME_CARDS = new ConcurrentHashMap<String, String>();
    /** uid to its V-coin transactions (paid recharges and V-coin payments), oldest first. */
    private static final Map<String, List<JSONObject>> TRANSACTIONS = new ConcurrentHashMap<String, List<JSONObject>>();
    /** Transactions a page of /vcoin/transaction/query holds. */
    static final int TRANSACTION_PAGE = 10;

    /** Whether the next /payapi/config asks for the real-name check; only a test's own call sets it. */
    private static final AtomicBoolean REAL_NAME_ASKED = new AtomicBoolean();

    /**
     * For tests only: the next payment config asks for the real-name check (the single payment's /payapi/config,
     * or the newer login's /sdkPay/config).
     */
    public static void askRealName() {
        REAL_NAME_ASKED.set(true);
    }

    /** Whether this config asks for the real-name check (1), as a test's askRealName said. */
    static int realNameAsked() {
        return REAL_NAME_ASKED.getAndSet(false) ? 1 : 0;
    }

    /** For tests only: the order counts as paid from now on. */
    public static void markPaid(String order) {
        if (!"paid".equals(ORDERS.put(order, "paid")) && RECHARGES.containsKey(order)) {
            String[] recharge = RECHARGES.get(order).split("#");
            BALANCES.merge(recharge[0], Long.parseLong(recharge[1]), Long::sum);
            addTransaction(recharge[0], "2", order, Long.parseLong(recharge[1]), 0, "V币充值");
        }
    }

    /** For tests only: places a recharge order of amount (fen) for uid, unpaid until marked paid; its number. */
    public static String placeRecharge(String uid, String amount) {
        String order = "R" + (RECHARGES.size() + 1) + "-" + uid;
        RECHARGES.put(order, uid + "#" + amount);
        ORDERS.put(order, "placed");
        return order;
    }

    /** For tests only: the card issuer knows a game card of this face value (fen). */
    public static void addGameCard(String number, String password, long faceValue) {
        GAME_CARDS.put(number + "#" + password, String.valueOf(faceValue));
    }

    /** The face value (fen) of a game card its issuer knows, which is used up now; null for one it does not know. */
    static String useGameCard(String number, String password) {
        return GAME_CARDS.remove(number + "#" + password);
    }

    /**
     * Pays order from uid's balance: price less the ticket (fen), whose code is used up. False, and
     * nothing paid, when the balance is short.
     */
    static synchronized boolean deduct(String uid, String order, long price, String ticketCode, long ticket, String desc) {
        long balance = BALANCES.getOrDefault(uid, 0L);
        if (balance < price - ticket) {
            return false;
        }
        BALANCES.put(uid, balance - Math.max(0, price - ticket));
        ORDERS.put(order, "paid");
        PayPageEndpoints.TICKETS.getOrDefault(uid, new ArrayList<JSONObject>()).removeIf(t -> t.optString("ticketCode").equals(ticketCode));
        addTransaction(uid, "1", order, price, ticket, desc);
        return true;
    }

    private static void addTransaction(String uid, String type, String order, long amount, long ticket, String desc) {
        try {
            TRANSACTIONS.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<JSONObject>()).add(new JSONObject()
                    .put("account", uid).put("type", type).put("orderNum", order).put("desc", desc)
                    .put("amount", String.format("%.2f", amount / 100.0)).put("ticketAmount", String.format("%.2f", ticket / 100.0))
                    .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** uid, pageNum (from 1): that page of the uid's transactions, newest first. */
    static String transactions(StandInServer.Request request) throws Exception {
        String uid = request.params.get("uid");
        if (uid == null || uid.isEmpty()) {
            return answer("400", "missing uid");
        }
        List<JSONObject> all = TRANSACTIONS.getOrDefault(uid, new CopyOnWriteArrayList<JSONObject>());
        int from = (Integer.parseInt(request.params.getOrDefault("pageNum", "1")) - 1) * TRANSACTION_PAGE;
        JSONArray page = new JSONArray();
        for (int i = all.size() - 1 - from; i >= 0 && page.length() < TRANSACTION_PAGE; i--) {
            page.put(all.get(i));
        }
        return new JSONObject(answer("200", "ok")).put("transaction", page).toString();
    }

    @Override
    public void register() {
        StandInServer.handle("/pay/submitOrder", PayEndpoints::submitOrder);
        StandInServer.handle("/pay/tenpay/submitOrder", PayEndpoints::submitOrder);
        StandInServer.handle("/pay/card/submitOrder", PayEndpoints::submitOrder);
        StandInServer.handle("/pay/voidOrder", request -> {
            String order = request.params.get("vivoOrder");
            if (order == null || !ORDERS.containsKey(order)) {
                return answer("404", "no such order");
            }
            if ("paid".equals(ORDERS.get(order))) {
                return answer("400", "order paid");
            }
            ORDERS.put(order, "void");
            return answer("200", "order void");
        });
        StandInServer.handle("/pay/card/queryStatus", request -> {
            String state = ORDERS.get(String.valueOf(request.params.get("vivoOrder")));
            if (state == null) {
                return answer("404", "no such order");
            }
            // payResult "0": paid; "2": not paid
            return new JSONObject(answer("200", state)).put("payResult", "paid".equals(state) ? "0" : "2").toString();
        });
        StandInServer.handle("/vcoin/epay", request -> {
            String uid = String.valueOf(request.params.get("uid"));
            long price = Long.parseLong(request.params.get("orderAmount"));
            long ticket = Long.parseLong(request.params.getOrDefault("ticketAmount", "0"));
            if (!deduct(uid, request.params.get("orderNumber"), price, request.params.get("ticketCode"), ticket,
                    request.params.getOrDefault("productName", "V币支付"))) {
                return answer("203", "balance too low");
            }
            return new JSONObject(answer("200", "paid")).put("deductAmount", Math.max(0, price - ticket))
                    .put("ticketAmount", ticket).put("blance", BALANCES.get(uid)).toString();
        });
        StandInServer.handle("/vcoin/getChannelParams", PayEndpoints::recharge);
        StandInServer.handle("/vcoin/submitCZK", PayEndpoints::recharge);
        StandInServer.handle("/paycenter/pay/voidOrder", request -> {
            String order = request.params.getOrDefault("rechargeOrderNumber", request.params.get("orderNumber"));
            return ORDERS.replace(String.valueOf(order), "void") == null ? answer("404", "no such order") : answer("200", "order void");
        });
        StandInServer.handle("/vcoin/transaction/query", PayEndpoints::transactions);
        StandInServer.handle("/vcoin/queryPayResult", PayEndpoints::payResult);
        StandInServer.handle("/vcoin/recharge/queryresult", PayEndpoints::queryResult);
        StandInServer.handle("/payapi/config", request ->
                new JSONObject(answer("200", "ok")).put("isRealNameAuth", realNameAsked())
                        .put("intervalTime", 3600).toString());
    }

    /** Places the order and answers the parameters the pay channel is started with. */
    static String submitOrder(StandInServer.Request request) throws Exception {
        String order = request.params.get("vivoOrder");
        String amount = request.params.get("orderAmount");
        if (order == null || amount == null || request.params.get("signature") == null) {
            return answer("400", "missing vivoOrder, orderAmount or signature");
        }
        ORDERS.putIfAbsent(order, "placed");
        String signParams = signParams(order, amount, request.params.get("orderFrom"), request.params.get("packageName"));
        return new JSONObject(answer("200", "order placed")).put("signParams", signParams).toString();
    }

    /**
     * What the pay channel is started with: WeChat's pay request (channel 7), the UnionPay (2) or Tenpay (3, the
     * V-coin recharge's 8) plugin's order, or an Alipay order string. Each is given the order and the notify address
     * (Alipay in its order string), and tells the server once the order is paid.
     */
    static String signParams(String order, String amount, String channel, String pkg) throws Exception {
        String notifyUrl = System.getProperty(StandInServer.PROPERTY) + UnionPayEndpoints.NOTIFY_PATH;
        if ("2".equals(channel) || "3".equals(channel) || "8".equals(channel)) {
            return UnionPayEndpoints.pluginOrder(channel, order, notifyUrl);
        }
        if ("7".equals(channel)) {
            WXAPIFactory.placeOrder(order, order, notifyUrl);
            return new JSONObject().put("appid", "wx" + pkg).put("partnerid", "standin")
                    .put("prepayid", order).put("noncestr", Integer.toHexString(order.hashCode()))
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("package", "Sign=WXPay")
                    .put("sign", Integer.toHexString((order + amount).hashCode())).toString();
        }
        return "out_trade_no=\"" + order + "\"&total_fee=\"" + amount + "\"&notify_url=\"" + notifyUrl + "\"&sign=\""
                + Integer.toHexString((order + amount).hashCode()) + "\"";
    }

    /**
     * A recharge order of rechargeAmount (channel), cardAmt or selectAmount (card) or a game card's (payType 5, or
     * the newer design's payChannel 5) face value, unpaid until marked paid; without an amount, the check of the
     * recharge order it names.
     */
    static String recharge(StandInServer.Request request) throws Exception {
        String amount = request.params.getOrDefault("cardAmt", request.params.getOrDefault("selectAmount", request.params.get("rechargeAmount")));
        if (amount == null && request.params.containsKey("rechargeOrderNumber")) {
            return check(request);
        }
        if ("5".equals(request.params.get("payType")) || "5".equals(request.params.get("payChannel"))) {
            amount = useGameCard(request.params.getOrDefault("cardNo", request.params.get("cardNumber")),
                    request.params.getOrDefault("cardPwd", request.params.get("cardPasswd")));
            if (amount == null) {
                return answer("404", "no such game card");
            }
        }
        if (amount == null || request.params.get("uid") == null) {
            return answer("400", "missing uid or amount");
        }
        String order = placeRecharge(request.params.get("uid"), amount);
        return new JSONObject(answer("200", "order placed")).put("rechargeOrderNumber", order)
                .put("signParams", signParams(order, amount, request.params.get("payType"), request.params.get("packageName"))).toString();
    }

    /**
     * A recharge-and-pay's result: once its recharge (of a uid's V-coins) is paid, the game's order is paid
     * from the balance it credited: 200 with what was deducted, 203 with what is still needed. Else as
     * queryResult.
     */
    static String payResult(StandInServer.Request request) throws Exception {
        String order = request.params.get("orderNumber");
        String recharge = RECHARGES.get(String.valueOf(request.params.get("rechargeOrderNumber")));
        if (recharge == null || order == null || !"paid".equals(ORDERS.get(request.params.get("rechargeOrderNumber")))) {
            return queryResult(request);
        }
        String uid = recharge.split("#")[0];
        long price = Long.parseLong(request.params.get("orderAmount"));
        long ticket = Long.parseLong(request.params.getOrDefault("ticketAmount", "0"));
        if (!"paid".equals(ORDERS.get(order)) && !deduct(uid, order, price, request.params.get("ticketCode"), ticket,
                request.params.getOrDefault("productName", "V币支付"))) {
            long balance = BALANCES.getOrDefault(uid, 0L);
            return new JSONObject(answer("203", "balance too low")).put("blance", balance)
                    .put("rechargeOrderAmount", recharge.split("#")[1]).put("needAmount", price - ticket - balance).toString();
        }
        return new JSONObject(answer("200", "paid")).put("deductAmount", Math.max(0, price - ticket)).put("ticketAmount", ticket)
                .put("rechargeOrderAmount", recharge.split("#")[1]).put("blance", BALANCES.getOrDefault(uid, 0L)).toString();
    }

    /** The recharge pages' check of a recharge order once WeChat or QQ is left: as queryResult, 404 for one never placed. */
    static String check(StandInServer.Request request) throws Exception {
        return ORDERS.containsKey(request.params.get("rechargeOrderNumber")) ? queryResult(request) : answer("404", "no such order");
    }

    /** 200 paid (with the amounts), 201 not paid yet. */
    static String queryResult(StandInServer.Request request) throws Exception {
        String order = request.params.getOrDefault("rechargeOrderNumber", request.params.get("orderNumber"));
        if (!"paid".equals(ORDERS.get(String.valueOf(order)))) {
            return answer("201", "not paid");
        }
        String amount = RECHARGES.containsKey(order) ? RECHARGES.get(order).split("#")[1] : request.params.get("orderAmount");
        return new JSONObject(answer("200", "paid")).put("deductAmount", request.params.getOrDefault("orderAmount", "0"))
                .put("ticketAmount", "0").put("rechargeOrderAmount", amount)
                .put("blance", String.valueOf(BALANCES.getOrDefault(String.valueOf(request.params.get("uid")), 0L))).toString();
    }

    static String answer(String respCode, String respMsg) throws Exception {
        return new JSONObject().put("respCode", respCode).put("respMsg", respMsg).toString();
    }
}
