/*
 * Builds and posts the form requests of the V-coin cashier. Each public method names an endpoint
 * and adds its own key/value pairs to a shared set of order and device fields. send puts the
 * common fields first, then the extras, and drops any pair whose value is null. It returns the
 * reply text, or null when the request throws.
 */
package com.evmerel.payment.payment;

import android.app.Activity;
import android.util.Log;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * V币收银台的服务端通信：V币支付、充值下单（渠道参数、充值卡）、取消订单和支付/充值结果查询。
 * 每个方法返回服务端的应答原文，失败时为 null。
 */
public class PaymentHelper {
    protected Activity context;

    public PaymentHelper(Activity context) {
        this.context = context;
    }

    /** V币（含代金券）支付游戏订单 */
    public String vcoinPay(OrderInfo order) {
        return send(NetworkRequestAgent.URL_VCOIN_PAYMENT, order, 0, "ticketCode", order.getTicketCode(),
                "ticketAmount", String.valueOf(order.getTicketAmount()));
    }

    /** 充值下单，取支付宝/微信等渠道的签名参数 */
    public String initialChannelPay(OrderInfo order, int type) {
        // The amount recharged is the order's remaining balance, not its price, which is sent
        // separately as orderAmount.
        return send(NetworkRequestAgent.URL_INITIAL_PAYMENT, order, type,
                "rechargeAmount", String.valueOf(order.getRemainderBlance()));
    }

    /** 充值卡、游戏卡充值 */
    public String initialCardPay(OrderInfo order, int type) {
        return send(NetworkRequestAgent.URL_INITIAL_CARD_PAYMENT, order, type, "cardAmt", order.getCard_amount(),
                "cardNo", order.getCard_num(), "cardPwd", order.getCard_pwd(), "frpid", order.getCard_type());
    }

    public String updatePayForFail(OrderInfo order, int type) {
        // Cancel carries only the common fields, with no extras.
        return send(NetworkRequestAgent.URL_CANCEL_PAYMENT, order, type);
    }

    /** 充值并支付：充值到账后服务端从余额扣除订单金额（减去代金券） */
    public String detectPayResult(OrderInfo order, int type) {
        return send(NetworkRequestAgent.URL_DETECT_CARD_PAYMENT_RESULT, order, type, "ticketCode", order.getTicketCode(),
                "ticketAmount", String.valueOf(order.getTicketAmount()));
    }

    public String detectRechargeResult(OrderInfo order, int type) {
        return send(NetworkRequestAgent.URL_RECHARTE_RESULT, order, type);
    }

    private String send(String url, OrderInfo order, int type, String... extra) {
        DeviceInfo info = new DeviceInfo(context);
        // Keys and values alternate. The recharge order number is null until PaymentGW stores one
        // from an earlier reply, and while null the loop below drops it.
        String[] fields = {"version", "2.0.6", "signMethod", "MD5", "signature", order.getSignature(),
                "model", info.getDeviceModel(), "imei", info.getDeviceId(), "appId", order.getAppId(),
                "packageName", order.getPackageN(), "uid", order.getUserId(), "orderNumber", order.getTransNo(),
                "orderAmount", String.valueOf(order.getPrice()), "payType", String.valueOf(type),
                "rechargeOrderNumber", order.getRechargeOrderNumber()};
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (String[] list : new String[][] {fields, extra}) {
            // Steps by two, so extra must come in key/value pairs; an odd count reads past its end
            // and throws outside the try.
            for (int i = 0; i < list.length; i += 2) {
                // 未设置的字段不上送
                if (list[i + 1] != null) {
                    pairs.add(new BasicNameValuePair(list[i], list[i + 1]));
                }
            }
        }
        try {
            return new NetworkRequestAgent(context).sendRequest(url, pairs.toArray(new NameValuePair[0]));
        } catch (Exception e) {
            // Only the message is logged, and the caller sees null in place of a reply.
            Log.e("PaymentHelper", "request " + url + " failed,error=" + e.getMessage());
            return null;
        }
    }
}
