package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.standin.StandInServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the UnionPay payment plugin, an app of its own (com.unionpay.uppay; billing service, not
 * available here). Its pay screen is started for a result with the order the merchant's server placed (extra
 * "order") and answers as the plugin does, in the result's "pay_result": "cancel" (not paid) unless a test's own
 * call to answer() has the player pay; then "success" for an order the merchant placed with it (placeOrder), which
 * is also told to the merchant's server: its order number is posted with trade_status TRADE_SUCCESS to the notify
 * address it gave; "fail" for an order it does not know.
 */
public class UnionPayActivity extends Activity {
    /** The plugin's order to the merchant's order number and notify address. */
    private static final Map<String, String[]> ORDERS = new ConcurrentHashMap<String, String[]>();
    private static boolean pays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] order = ORDERS.get(String.valueOf(getIntent().getStringExtra("order")));
        if (pays && order != null) {
            StandInServer.notifyPaid(order[1], order[0]);
        }
        setResult(RESULT_OK, new Intent().putExtra("pay_result", !pays ? "cancel" : order == null ? "fail" : "success"));
        finish();
    }

    /** For the merchant's server (the stand-in server): the plugin's order for its order, told paid at notifyUrl. */
    public static void placeOrder(String pluginOrder, String order, String notifyUrl) {
        ORDERS.put(pluginOrder, new String[] {order, notifyUrl});
    }

    /** For tests only: the player pays (true) or leaves (false, the default) the orders started from now on. */
    public static void answer(boolean playerPays) {
        pays = playerPays;
    }
}
