/*
 * Turns result messages posted to the payment activity into outcomes. For what 0 it builds a
 * bundle with the order's transaction number, result code "9000", the success text and pay_result
 * true, reports the same values through the activity's payment manager, and returns the bundle
 * with -1. For what 1 it splits a "text#code" string and calls failForPay only for four listed
 * codes. Other what values are ignored, and any exception is printed and swallowed so the handler
 * keeps running.
 */
package com.belvitro.iqoo.payment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belvitro.iqoo.payment.util.Constants;
import com.belvitro.iqoo.payment.util.ResourceGetter;

final class PaymentResultHandler extends Handler {
    private PaymentActivity activity;

    PaymentResultHandler(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            String msgStr = (String) msg.obj;
            Log.d("PaymentActivity", "resultHandler, msg.what=" + msg.what);
            String[] strArr;
            Bundle extra;
            switch (msg.what) {
                case 0:
                    extra = new Bundle();
                    extra.putString("transNo", this.activity.orderInfo.getTransNo());
                    extra.putString("result_code", "9000");
                    extra.putString("pay_msg", this.activity.getString(ResourceGetter.getStringResource(this.activity.getApplication(), "bbk_pay_succ")));
                    extra.putBoolean("pay_result", true);
                    this.activity.paymentManager.singlePayResult(this.activity.orderInfo.getTransNo(), true, "9000", this.activity.getString(ResourceGetter.getStringResource(this.activity.getApplication(), "bbk_pay_succ")), this.activity.orderInfo.getPackageN());
                    this.activity.returnPayResult(-1, extra);
                    return;
                case 1:
                    // msg.obj is read as "text#code", the shape the pay runnables build: for
                    // example "failed#6002" splits into ["failed", "6002"], so index 1 is the code
                    // and index 0 is the text.
                    strArr = msgStr.split("#");
                    Log.d("PaymentActivity", "alipay pay failed,what=" + msg.what + ",rescode=" + strArr[1] + ",resMsg=" + strArr[0]);
                    if ("6002".equals(strArr[1]) || "4012".equals(strArr[1]) || "8000".equals(strArr[1]) || "66200000".equals(strArr[1])) {
                        this.activity.failForPay(strArr[1], Constants.getErrorMsg("4006"));
                        return;
                    }
                    // Codes outside the list end here without any call to the activity.
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
