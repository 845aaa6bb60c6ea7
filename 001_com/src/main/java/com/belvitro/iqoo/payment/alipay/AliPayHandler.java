/*
 * Logs each message's payload, then passes the message to the Alipay instance's callback handler
 * and to the base Handler. Any exception, including the one a null msg.obj causes, is printed and
 * dropped.
 */
package com.belvitro.iqoo.payment.alipay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AliPayHandler extends Handler {
    private Alipay alipay;

    AliPayHandler(Alipay alipay) {
        this.alipay = alipay;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            Log.d("AliPay", msg.obj.toString());
            this.alipay.callback.handleMessage(msg);
            super.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
