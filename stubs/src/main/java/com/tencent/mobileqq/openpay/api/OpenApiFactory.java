package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import com.vivo.standin.StandInServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the QQ wallet SDK's factory (billing service, not available here). QQ is not
 * installed unless a test's own call to answer() installs it. An installed stand-in answers a pay
 * request the way QQ does, by opening the request's callback scheme with the result, which
 * handleIntent hands to the listener as a PayResponse. A paid answer is also told to the merchant's
 * server, as QQ does: the order number the merchant placed the token with (placeOrder) is posted with
 * trade_status TRADE_SUCCESS to the notify address it gave.
 */
public final class OpenApiFactory {
    private static final String EXTRA_RET_CODE = "qwallet_stand_in_ret_code";
    private static final String EXTRA_SERIAL = "qwallet_stand_in_serial";
    private static boolean installed;
    /** token id to the merchant's order number and notify address. */
    private static final Map<String, String[]> ORDERS = new ConcurrentHashMap<String, String[]>();
    private static int retCode = -1;

    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(final Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                return installed;
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return installed && "pay".equals(api);
            }

            @Override
            public boolean execApi(PayApi api) {
                if (!installed || !api.checkParams()) {
                    return false;
                }
                if (retCode == 0 && ORDERS.containsKey(api.tokenId)) {
                    String[] order = ORDERS.get(api.tokenId);
                    StandInServer.notifyPaid(order[1], order[0]);
                }
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(api.callbackScheme + "://pay"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_RET_CODE, retCode).putExtra(EXTRA_SERIAL, api.serialNumber));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                if (intent == null || !intent.hasExtra(EXTRA_RET_CODE)) {
                    return false;
                }
                PayResponse response = new PayResponse();
                response.retCode = intent.getIntExtra(EXTRA_RET_CODE, -1);
                response.retMsg = response.isSuccess() ? "paid" : "not paid";
                response.serialNumber = intent.getStringExtra(EXTRA_SERIAL);
                listener.onOpenResponse(response);
                return true;
            }
        };
    }

    /** For the merchant's server (the stand-in server): QQ's token id of its order, told paid at notifyUrl. */
    public static void placeOrder(String tokenId, String order, String notifyUrl) {
        ORDERS.put(tokenId, new String[] {order, notifyUrl});
    }

    /** For tests only: QQ installed, answering pay requests with this retCode (0 paid, -1 cancelled). */
    public static void answer(boolean qqInstalled, int payRetCode) {
        installed = qqInstalled;
        retCode = payRetCode;
    }
}
