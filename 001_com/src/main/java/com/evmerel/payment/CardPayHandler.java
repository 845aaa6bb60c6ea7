/*
 * Turns card payment outcomes, delivered as Handler messages, into navigation on the activity.
 * Code 0 hands the order to DetectPayResultActivity, code 1 returns a failure result to the
 * caller, and code 2 shows a toast. Every message, including unknown codes, is first recorded as
 * usage data under cardpay_result.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.evmerel.payment.provider.PaymentUsageUtils;

final class CardPayHandler extends Handler {
    private CardActivity activity;

    CardPayHandler(CardActivity paramCardActivity) {
        super();
        this.activity = paramCardActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Log.d("cardPay", new StringBuilder("msg=").append(msg.obj).toString());
        // Any exception, such as a null or non-string obj for code 2, is printed and dropped, and
        // the activity stays open.
        try {
            PaymentUsageUtils.saveUsageData(this.activity, "cardpay_result",
                    "" + msg.what);
            switch (msg.what) {
                case 0:
                    Intent localIntent = new Intent(this.activity,
                            DetectPayResultActivity.class);
                    localIntent.putExtra("orderInfo", this.activity.orderInfo);
                    // detection answers this screen's caller
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    this.activity.startActivity(localIntent);
                    this.activity.finish();
                    break;
                case 1:
                    localIntent = new Intent();
                    Bundle localBundle = new Bundle();
                    localBundle.putString("pay_result", "fail");
                    localBundle.putParcelable("orderInfo", this.activity.orderInfo);
                    // The result code is RESULT_OK even for a failure, so a caller must read
                    // pay_result inside the nested bundle to learn the outcome.
                    localIntent.putExtra("pay_result", localBundle);
                    this.activity.setResult(Activity.RESULT_OK, localIntent);
                    this.activity.finish();
                    break;
                case 2:
                    String str = (String) msg.obj;
                    // Only the text before the first '#' is shown; for example, an obj of "Card
                    // declined#E12" displays "Card declined".
                    Toast.makeText(this.activity, str.split("#")[0], Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
