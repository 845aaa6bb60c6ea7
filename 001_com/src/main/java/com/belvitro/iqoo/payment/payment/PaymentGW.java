/*
 * Wraps one payment channel behind a single payment type chosen from a type string: the
 * constructor compares that string with five localized names and creates the matching channel
 * object. payment and failPayment then forward to that object's startpayment and
 * dealWithPayFailed. If the string matches none of the names, no channel is stored, so callers
 * must pass a recognised type.
 */
package com.belvitro.iqoo.payment.payment;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.belvitro.iqoo.payment.alipay.Alipay;
import com.belvitro.iqoo.payment.cardpay.CardPay;
import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.tenpay.TencentPay;
import com.belvitro.iqoo.payment.uppay.Uppay;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.weixin.WinxinPay;

/**
 * **************************** Description ******************************
 * 支付网关（服务端逻辑接口）
 * **************************** Description *****************************
 */
public class PaymentGW {

    /**
     * Set only by the two-argument constructor; stays null when no name matches or the no-argument
     * constructor is used.
     */
    private PaymentType paymentType;

    public PaymentGW() {
    }

    public PaymentGW(Activity context, String type) {
        Log.d("PaymentGW", "PaymentGW, payment_type=" + type);
        // Each comparison is case-insensitive against a string resource looked up by name at run
        // time; the checks are independent, so if two resources held the same text the later match
        // would win.
        if (context.getString(ResourceGetter.getStringResource(context.getApplication(), "bbk_alipay")).equalsIgnoreCase(type)) {
        	paymentType = new Alipay(context);
		}
        if (context.getString(ResourceGetter.getStringResource(context.getApplication(), "bbk_uppay")).equalsIgnoreCase(type)) {
        	paymentType = new Uppay(context);
		}
        if (context.getString(ResourceGetter.getStringResource(context.getApplication(), "bbk_tencent")).equalsIgnoreCase(type)) {
        	paymentType = new TencentPay(context);
		}
        if (context.getString(ResourceGetter.getStringResource(context.getApplication(), "bbk_card_s")).equalsIgnoreCase(type)) {
        	paymentType = new CardPay(context);
		}
        if (context.getString(ResourceGetter.getStringResource(context.getApplication(), "bbk_weixin")).equalsIgnoreCase(type)) {
        	paymentType = new WinxinPay(context);
		}
    }

    /**
     * 正常支付业务
     * @param handler   调用支付方返回的结果
     * @param calorder  订单信息
     */
    public void payment(Activity context, Handler handler, OrderInfo calorder) {
        // Result delivery goes through the given Handler, so the calling Activity receives the
        // outcome asynchronously.
        paymentType.startpayment(context, handler, calorder);
    }

    /**
     * 当用户放弃支付后，通知服务器
     * @param calorder  订单信息
     * @param info      放弃支付的原因
     */
    public void failPayment(OrderInfo calorder, String info) {
        paymentType.dealWithPayFailed(calorder, info);
    }
}
