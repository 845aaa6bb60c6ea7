/*
 * Reacts to payment messages for SelectMoreChannelActivity. For what 0 and 3 it opens
 * PaySuccActivity for a result with request code 1, passing orderInfo and the code as
 * "vcoinpay_result" and recording "payorder_submit" as "1" or "2". For what 1 it shows the text
 * before the first "#" in msg.obj as a toast, and other values do nothing. The intent is built for
 * every message, even when unused, and any exception is printed and swallowed.
 */
package com.evmerel.payment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evmerel.payment.provider.PaymentUsageUtils;

final class SelectChannelHandler extends Handler {

    private SelectMoreChannelActivity activity;

    SelectChannelHandler(SelectMoreChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            Intent detectIntent = new Intent(activity.context, PaySuccActivity.class);
            detectIntent.putExtra("orderInfo", activity.orderInfo);

            switch (msg.what) {
                case 0:
                    detectIntent.putExtra("vcoinpay_result", msg.what);
                    PaymentUsageUtils.saveUsageData(activity.context, "payorder_submit", "1");
                    activity.startActivityForResult(detectIntent, 1);
                    break;
                case 1:
                    String resultVal = (String) msg.obj;
                    String[] result = resultVal.split("#");
                    Toast.makeText(activity, result[0], Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    detectIntent.putExtra("vcoinpay_result", msg.what);
                    PaymentUsageUtils.saveUsageData(activity, "payorder_submit", "2");

                    activity.startActivityForResult(detectIntent, 1);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
