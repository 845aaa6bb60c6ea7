/*
 * Handler that turns payment results posted for PaymentActivity into the next step. Codes 0 and 3
 * open PaySuccActivity with the order and the code as vcoinpay_result, and record a submit event
 * ("1" for 0, "2" for 3). Code 1 shows a toast, and any other code does nothing.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.widget.Toast;

import com.evmerel.payment.provider.PaymentUsageUtils;

final class PayResultHandler extends Handler {
    private PaymentActivity activity;

    PayResultHandler(PaymentActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        try {
            Intent intent = new Intent(this.activity, PaySuccActivity.class);
            intent.putExtra("orderInfo", (Parcelable) this.activity.orderInfo);
            switch (msg.what) {
                case 0:
                    intent.putExtra("vcoinpay_result", 0);
                    PaymentUsageUtils.saveUsageData((Context) this.activity, "payorder_submit", "1");
                    this.activity.startActivityForResult(intent, 1);
                    return;
                case 1:
                    // The message object must be a String, and only the part before the first "#"
                    // is shown, so "Card rejected#E12" toasts "Card rejected"; a null obj throws
                    // and is caught below.
                    String res = (String) msg.obj;
                    String[] result = res.split("#");
                    Toast.makeText(this.activity, result[0], Toast.LENGTH_LONG).show();
                    return;
                case 3:
                    intent.putExtra("vcoinpay_result", 3);
                    PaymentUsageUtils.saveUsageData((Context) this.activity, "payorder_submit", "2");
                    this.activity.startActivityForResult(intent, 1);
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
