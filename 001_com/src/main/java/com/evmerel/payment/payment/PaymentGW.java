/*
 * Picks a payment route from a channel's display name, then, on a worker thread, places the order
 * with the server through PaymentHelper and acts on its JSON reply. V-coin and card payments end
 * with the server's answer, Alipay is paid in place through its SDK, WeChat hands off to the
 * WeChat app, and UnionPay and Tenpay start a plugin activity for result. The payType chosen in
 * the constructor is shared by payment, pay and failPayment. The rechargeOrderNumber saved on the
 * order goes back in later requests for that order.
 */
package com.evmerel.payment.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.belvitro.iqoo.payment.alipay.ResultChecker;
import com.belvitro.iqoo.payment.model.ResultInfo;
import com.belvitro.iqoo.payment.weixin.WinxinPay;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.weixin.VivoWXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * V币收银台的支付网关：按支付方式名称（界面上的渠道名）选择 V币支付、充值卡/游戏卡充值，或支付宝、微信、银联、财付通充值。
 * 结果经 handler 返回：what 0 成功（或已提交，待查询结果），1 "msg#code" 失败，2 "msg#code" 提示。
 * 银联、财付通插件（外部应用）的结果（pay_result）回到启动它的界面的 onActivityResult。
 */
public class PaymentGW {
    private Activity context;
    /** 0 V币, 1 支付宝, 2 银联, 4 充值卡, 5 游戏卡, 7 微信, 8 财付通 */
    private int payType = -1;
    private PaymentHelper paymentHelper;

    public PaymentGW(Activity context, String type) {
        Log.d("PaymentGW", "PaymentGW, payment_type=" + type);
        this.context = context;
        this.paymentHelper = new PaymentHelper(context);
        // The index of a name is its payType, and the empty entries leave 3 and 6 unused. The loop
        // does not break, so if two names read the same the later index wins; with no match
        // payType stays -1.
        String[] names = {"bbk_vcoin_title", "bbk_alipay", "bbk_uppay", "", "bbk_card", "bbk_game_card", "", "bbk_weixin", "bbk_tencent"};
        for (int i = 0; i < names.length; i++) {
            if (names[i].length() > 0 && context.getString(ResourceUtil.getStringId(context, names[i])).equalsIgnoreCase(type)) {
                payType = i;
            }
        }
    }

    public void payment(Context ctx, final Handler handler, final OrderInfo order) {
        // Set before the thread starts, so the order carries the type even when it is -1 and pay
        // rejects it.
        order.setPaymentType(payType);
        new Thread(new Runnable() {
            @Override
            public void run() {
                pay(handler, order);
            }
        }).start();
    }

    /** 用户放弃支付后通知服务端取消订单 */
    public void failPayment(final OrderInfo order, String info) {
        Log.d("PaymentGW", "failPayment, info=" + info);
        new Thread(new Runnable() {
            @Override
            public void run() {
                paymentHelper.updatePayForFail(order, payType);
            }
        }).start();
    }

    /**
     * Runs on the worker thread from payment, since the server requests and PayTask.pay block.
     */
    final void pay(Handler handler, OrderInfo order) {
        String sysError = context.getString(ResourceUtil.getStringId(context, "bbk_pay_sys_error"));
        String response;
        if (payType == 0) {
            response = paymentHelper.vcoinPay(order);
        } else if (payType == 4 || payType == 5) {
            response = paymentHelper.initialCardPay(order, payType);
        } else if (payType == 1 || payType == 2 || payType == 7 || payType == 8) {
            response = paymentHelper.initialChannelPay(order, payType);
        } else {
            // An unmatched type never reaches the server.
            send(handler, 1, "#6001");
            return;
        }
        // 卡类下单失败只提示（what 2），其余为失败（what 1）
        int failWhat = payType == 4 || payType == 5 ? 2 : 1;
        try {
            JSONObject json = new JSONObject(response);
            String respCode = json.getString("respCode");
            // Any code but 200 is sent as the message and code joined by '#'; for example, 500
            // with respMsg 'busy' becomes 'busy#500', with what 1, or 2 for cards.
            if (!"200".equals(respCode)) {
                send(handler, failWhat, json.optString("respMsg") + "#" + respCode);
                return;
            }
            // An absent key leaves null, which PaymentHelper.send then leaves out of later
            // requests.
            order.setRechargeOrderNumber(json.optString("rechargeOrderNumber", null));
            if (payType == 1) {
                // Waits for Alipay's result string; ResultChecker turns it into the handler's what
                // and message.
                String result = new PayTask(context).pay(json.getString("signParams"));
                ResultInfo info = new ResultChecker(result).alipayResponse(result);
                send(handler, info.getResult_what(), info.getPay_msg() + "#" + info.getRes_code());
            } else if (payType == 7) {
                // signParams holds a JSON text of its own, parsed a second time for the WeChat
                // fields.
                payByWeixin(handler, new JSONObject(json.getString("signParams")));
            } else if (payType == 2 || payType == 8) {
                String plugin = payType == 2 ? Constants.PLUGIN_NAME_UPPAY_PN : Constants.PLUGIN_NAME_TENPAY_PN;
                Intent intent = new Intent().setClassName(plugin, plugin + (payType == 2 ? ".UnionPayActivity" : ".TenpayActivity"))
                        .putExtra("order", json.getString("signParams"));
                // Started on the UI thread with request code 10. No handler message is sent; the
                // outcome comes back through the activity's onActivityResult.
                context.runOnUiThread(() -> context.startActivityForResult(intent, 10));
            } else {
                if (payType == 0) {
                    // 支付成功页显示扣除的 V币和支付后的余额
                    order.setDeductAmount(json.getLong("deductAmount"));
                    order.setBlance(json.getLong("blance"));
                }
                send(handler, 0, json.optString("respMsg") + "#" + respCode);
            }
        } catch (Exception e) {
            // A reply that does not parse, or lacks a key used above, ends here and is reported as
            // sysError#9999.
            Log.e("PaymentGW", "payment failed, response=" + response, e);
            send(handler, failWhat, sysError + "#9999");
        }
    }

    /** 微信支付结果由 VivoWXPayEntryActivity 经 WinxinPay.mWeiXingCallBack 送回 */
    private void payByWeixin(Handler handler, JSONObject json) throws Exception {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // Without the app installed, the user gets a hint (what 2) and no request is made.
        if (!api.isWXAppInstalled()) {
            send(handler, 2, "请先安装微信功能#6001");
            return;
        }
        PayReq req = new PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.packageValue = json.getString("package");
        req.sign = json.getString("sign");
        req.options = new PayReq.Options();
        // Names the activity that the WeChat app returns its result to.
        req.options.callbackClassName = VivoWXPayEntryActivity.class.getName();
        // These are static fields, so a second WeChat payment started before the first answers
        // replaces the handler that the result goes to.
        WinxinPay.mCpAppid = req.appId;
        WinxinPay.mWeiXingCallBack = handler;
        api.registerApp(req.appId);
        api.sendReq(req);
    }

    private static void send(Handler handler, int what, String msg) {
        handler.sendMessage(handler.obtainMessage(what, msg));
    }
}
