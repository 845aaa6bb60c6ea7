/*
 * Tenpay payment type: startpayment stores the activity, handler and order, sets orderFrom code 3
 * and runs the base class's order step. After that, doPayment starts the plugin with the server's
 * signed order.
 */
package com.belvitro.iqoo.payment.tenpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.payment.PaymentHelper;
import com.belvitro.iqoo.payment.payment.PaymentType;
import com.belvitro.iqoo.payment.util.Constants;

/**
 * 财付通支付：下单后以服务端返回的订单启动财付通插件（外部应用）完成支付，结果（pay_result: success / fail / cancel）回到 PaymentActivity.onActivityResult。
 */
public class TencentPay extends PaymentType {

    public TencentPay(Activity activity) {
        this.context = activity;
        this.paymentHelper = new PaymentHelper(activity);
    }

    @Override
    public void startpayment(Activity activity, Handler handler, OrderInfo info) {
        this.context = activity;
        this.callback = handler;
        this.orderInfo = info;
        this.paymentType = 3;
        prepareForPayment();
    }

    @Override
    public boolean doPayment(String signParams) {
        // onActivityResult receives request code 10, the same code Uppay uses; the launch throws
        // ActivityNotFoundException when the plugin package is not installed.
        context.startActivityForResult(new Intent().setClassName(Constants.PLUGIN_NAME_TENPAY_PN, Constants.PLUGIN_NAME_TENPAY_PN + ".TenpayActivity")
                .putExtra("order", signParams), 10);
        return true;
    }
}
