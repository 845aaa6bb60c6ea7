/*
 * Subclasses fill context, callback, orderInfo, paymentHelper and paymentType, then call
 * prepareForPayment. InitialPayTask places the order in the background. Back on the UI thread, it
 * either reports an error to callback or passes the signParams on to doPayment. dealWithPayFailed
 * sends a separate cancel request on its own thread.
 */
package com.belvitro.iqoo.payment.payment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.util.UtilTool;

import org.json.JSONObject;

/**
 * 支付方式基类：先向服务端下单（PaymentHelper.initialPay），再把服务端返回的签名参数交给子类的 doPayment。
 * 结果经 callback 送回：what 1 带 "msg#code"。
 */
public abstract class PaymentType {
    /**
     * These fields are public and shared with subclasses and InitialPayTask; each one must be set
     * before prepareForPayment, since the task reads them without null checks.
     */
    public Activity context;
    public Handler callback;
    public OrderInfo orderInfo;
    public PaymentHelper paymentHelper;
    /** orderFrom sent to the server: 1 alipay, 2 unionpay, 3 tenpay, 4 card, 7 weixin */
    public int paymentType;

    public abstract void startpayment(Activity activity, Handler handler, OrderInfo info);

    public abstract boolean doPayment(String signParams);

    protected void prepareForPayment() {
        // AsyncTask.execute must be called on the UI thread; onPostExecute then runs there, so
        // doPayment may touch the activity.
        new InitialPayTask(this).execute();
    }

    /**
     * 用户放弃支付：通知服务端取消该订单（网络请求，在后台线程）
     */
    public void dealWithPayFailed(final OrderInfo calorder, String info) {
        Log.d("PaymentType", "dealWithPayFailed, info=" + info);
        // With no helper or order there is nothing to cancel, so the call does nothing.
        if (paymentHelper == null || calorder == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                paymentHelper.updatePayForFail(calorder, paymentType);
            }
        }).start();
    }

    static final class InitialPayTask extends AsyncTask<Void, Void, JSONObject> {
        private PaymentType type;

        InitialPayTask(PaymentType type) {
            this.type = type;
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                return type.paymentHelper.initialPay(type.orderInfo, type.paymentType);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            String sysError = type.context.getString(ResourceGetter.getStringResource(type.context.getApplication(), "bbk_pay_sys_error"));
            if (response == null) {
                UtilTool.handlerMessage(type.callback, 1, sysError + "#9999");
                return;
            }
            String respCode = response.optString("respCode");
            // Only respCode "200" goes on; for example, respCode "500" with no respMsg reports the
            // system error text plus "#500".
            if (!"200".equals(respCode)) {
                UtilTool.handlerMessage(type.callback, 1, response.optString("respMsg", sysError) + "#" + respCode);
                return;
            }
            // A missing signParams arrives as an empty string, not null, and doPayment still runs.
            type.doPayment(response.optString("signParams"));
        }
    }
}
