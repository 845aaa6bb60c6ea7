/*
 * Card payment type. startpayment records the activity, handler and order, sets orderFrom code 4
 * and starts the base class's order step. When the server accepts the order, the base class calls
 * doPayment. doPayment fetches the card result from PaymentHelper on a worker thread and posts it
 * to the handler.
 */
package com.belvitro.iqoo.payment.cardpay;

import android.app.Activity;
import android.os.Handler;

import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.payment.PaymentHelper;
import com.belvitro.iqoo.payment.payment.PaymentType;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.util.UtilTool;

import org.json.JSONObject;

/**
 * 点卡支付：下单（card/submitOrder）后轮询 card/queryStatus。
 * payResult "0" 为支付成功（what 0），其余为未支付（what 1）；服务端无应答为 what 2。
 */
public class CardPay extends PaymentType {

    /**
     * The constructor sets only context and helper; startpayment must still run to supply the
     * handler and order that doPayment reads.
     */
    public CardPay(Activity activity) {
        this.context = activity;
        this.paymentHelper = new PaymentHelper(activity);
    }

    @Override
    public void startpayment(Activity activity, Handler handler, OrderInfo info) {
        this.context = activity;
        this.callback = handler;
        this.orderInfo = info;
        this.paymentType = 4;
        prepareForPayment();
    }

    @Override
    public boolean doPayment(String signParams) {
        // The request runs off the UI thread, so doPayment returns true at once, before any
        // message is sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = paymentHelper.detectCardPayResult(orderInfo, paymentType);
                if (response == null) {
                    UtilTool.handlerMessage(callback, 2, null);
                    return;
                }
                String payResult;
                try {
                    payResult = new JSONObject(response).getString("payResult");
                } catch (Exception e) {
                    // An unparsable body or a missing payResult leaves an empty code, which is
                    // reported as what 1 with nothing after the "#".
                    payResult = "";
                }
                // For example, payResult "0" sends what 0 and payResult "3" sends what 1, both
                // with the cancel text followed by "#" and the code.
                UtilTool.handlerMessage(callback, "0".equals(payResult) ? 0 : 1,
                        context.getString(ResourceGetter.getStringResource(context.getApplication(), "bbk_pay_cancel")) + "#" + payResult);
            }
        }).start();
        return true;
    }
}
