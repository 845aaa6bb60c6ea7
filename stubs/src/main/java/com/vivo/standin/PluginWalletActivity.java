package com.vivo.standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a payment plugin's pay screen, an app of its own (UnionPay, Tenpay; billing services, not
 * available here). It is started for a result with the order the merchant's server placed (extra "order") and
 * answers as the plugin does, in the result's "pay_result": "cancel" (not paid) unless a test's own call to
 * {@link Wallet#answer} has the player pay; then "success" for an order the merchant placed with it
 * ({@link Wallet#placeOrder}), which is also told to the merchant's server: its order number is posted with
 * trade_status TRADE_SUCCESS to the notify address it gave; "fail" for an order it does not know.
 */
public abstract class PluginWalletActivity extends Activity {

    /** One plugin's orders and its player's answer. */
    public static final class Wallet {
        /** The plugin's order to the merchant's order number and notify address. */
        private final Map<String, String[]> orders = new ConcurrentHashMap<String, String[]>();
        private volatile boolean pays;

        /** For the merchant's server (the stand-in server): the plugin's order for its order, told paid at notifyUrl. */
        public void placeOrder(String pluginOrder, String order, String notifyUrl) {
            orders.put(pluginOrder, new String[] {order, notifyUrl});
        }

        /** For tests only: the player pays (true) or leaves (false, the default) the orders started from now on. */
        public void answer(boolean playerPays) {
            pays = playerPays;
        }
    }

    protected abstract Wallet wallet();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Wallet wallet = wallet();
        String[] order = wallet.orders.get(String.valueOf(getIntent().getStringExtra("order")));
        if (wallet.pays && order != null) {
            StandInServer.notifyPaid(order[1], order[0]);
        }
        setResult(RESULT_OK, new Intent().putExtra("pay_result", !wallet.pays ? "cancel" : order == null ? "fail" : "success"));
        finish();
    }
}
