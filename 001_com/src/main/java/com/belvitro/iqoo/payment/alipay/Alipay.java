/*
 * Runs a payment through the PayTask SDK path. startpayment records the activity, result handler
 * and order, sets paymentType to 1 and calls prepareForPayment. doPayment starts a PayTaskRunnable
 * on a new thread, which posts the parsed result to the stored handler.
 */
package com.belvitro.iqoo.payment.alipay;

import android.app.Activity;
import android.os.Handler;

import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.payment.PaymentType;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.util.UtilTool;

public class Alipay extends PaymentType {
    protected Handler payHandler = new AliPayHandler(this);

    public Alipay(Activity activity) {
        this.context = activity;
        this.paymentHelper = new AlipayHelper(activity);
    }

    @Override
    public void startpayment(Activity activity, Handler handler, OrderInfo info) {
        this.context = activity;
        this.callback = handler;
        this.orderInfo = info;
        try {
            this.paymentType = 1;
            prepareForPayment();
        } catch (Exception e) {
            e.printStackTrace();
            // If either step throws, the handler gets what 1 with the system-error text plus
            // "#9999", which keeps the "text#code" shape used by the other result messages.
            UtilTool.handlerMessage(handler, 1, activity.getResources().getString(ResourceGetter.getStringResource(activity.getApplication(), "bbk_pay_sys_error")) + "#9999");
        }
    }

    @Override
    public boolean doPayment(String orderInfo) {
        try {
            new Thread(new PayTaskRunnable(this, orderInfo)).start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            UtilTool.handlerMessage(this.callback, 1, this.context.getResources().getString(ResourceGetter.getStringResource(this.context.getApplication(), "bbk_pay_sys_error")) + "#9999");
            return false;
        }
    }
}
