package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import com.vivo.standin.StandInServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the old WeChat SDK's factory (billing service, not available here). WeChat is not
 * installed unless a test's own call to answer() installs it. An installed stand-in answers a pay
 * request the way WeChat does, by starting the request's callback activity (by default
 * {@code <package>.wxapi.WXPayEntryActivity}) with the result, which handleIntent hands to the
 * handler as a PayResp. A paid answer is also told to the merchant's server, as WeChat does: the order
 * number the merchant placed the prepay id with (placeOrder) is posted with trade_status TRADE_SUCCESS
 * to the notify address it gave.
 */
public final class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "wxapi_stand_in_err_code";
    private static final String EXTRA_PREPAY_ID = "wxapi_stand_in_prepay_id";
    private static boolean installed;
    /** prepay id to the merchant's order number and notify address. */
    private static final Map<String, String[]> ORDERS = new ConcurrentHashMap<String, String[]>();
    private static int errCode = -2;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public boolean registerApp(String id) {
                return installed && id != null;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!installed || !(req instanceof PayReq)) {
                    return false;
                }
                PayReq pay = (PayReq) req;
                if (errCode == 0 && ORDERS.containsKey(pay.prepayId)) {
                    String[] order = ORDERS.get(pay.prepayId);
                    StandInServer.notifyPaid(order[1], order[0]);
                }
                String entry = pay.options != null && pay.options.callbackClassName != null
                        ? pay.options.callbackClassName : context.getPackageName() + ".wxapi.WXPayEntryActivity";
                context.startActivity(new Intent().setClassName(context.getPackageName(), entry)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_ERR_CODE, errCode).putExtra(EXTRA_PREPAY_ID, pay.prepayId));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** For the merchant's server (the stand-in server): WeChat's prepay id of its order, told paid at notifyUrl. */
    public static void placeOrder(String prepayId, String order, String notifyUrl) {
        ORDERS.put(prepayId, new String[] {order, notifyUrl});
    }

    /** For tests only: WeChat installed, answering pay requests with this errCode (0 paid, -2 cancelled). */
    public static void answer(boolean wxInstalled, int payErrCode) {
        installed = wxInstalled;
        errCode = payErrCode;
    }
}
