package com.vivo.standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Stand-in for the single-pay server (pay.example/pay/..., billing: not available here). Orders are
 * kept by vivoOrder as they are placed; each stays unpaid unless a test's own call to markPaid()
 * pays it. Answers have the shape the payment code reads: respCode "200" with respMsg, or another
 * respCode.
 */
public final class PayEndpoints implements StandInServer.Endpoints {

    /** vivoOrder to state: "placed", "paid" or "void". */
    public static final Map<String, String> ORDERS = new ConcurrentHashMap<String, String>();

    /** For tests only: the order counts as paid from now on. */
    public static void markPaid(String vivoOrder) {
        ORDERS.put(vivoOrder, "paid");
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
        StandInServer.handle("/payapi/config", request ->
                new JSONObject(answer("200", "ok")).put("isRealNameAuth", 0).put("intervalTime", 3600).toString());
    }

    /** Places the order and answers the parameters the pay channel is started with. */
    static String submitOrder(StandInServer.Request request) throws Exception {
        String order = request.params.get("vivoOrder");
        String amount = request.params.get("orderAmount");
        if (order == null || amount == null || request.params.get("signature") == null) {
            return answer("400", "missing vivoOrder, orderAmount or signature");
        }
        ORDERS.putIfAbsent(order, "placed");
        String signParams;
        if ("7".equals(request.params.get("orderFrom"))) {
            signParams = new JSONObject().put("appid", "wx" + request.params.get("packageName")).put("partnerid", "standin")
                    .put("prepayid", order).put("noncestr", Integer.toHexString(order.hashCode()))
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("package", "Sign=WXPay")
                    .put("sign", Integer.toHexString((order + amount).hashCode())).toString();
        } else {
            signParams = "out_trade_no=\"" + order + "\"&total_fee=\"" + amount + "\"&sign=\""
                    + Integer.toHexString((order + amount).hashCode()) + "\"";
        }
        return new JSONObject(answer("200", "order placed")).put("signParams", signParams).toString();
    }

    static String answer(String respCode, String respMsg) throws Exception {
        return new JSONObject().put("respCode", respCode).put("respMsg", respMsg).toString();
    }
}
