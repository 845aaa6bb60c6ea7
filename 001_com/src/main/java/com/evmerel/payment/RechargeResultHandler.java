/*
 * Turns payment result messages for RechargeChoiceActivity into navigation or toasts on the
 * handler's thread. The activity is held through a WeakReference, so a message that arrives after
 * the activity is collected is dropped. msg.obj must be a String of the form "text#code", and
 * msg.what selects branch 0, 1 or 2. Once obj has been split, msg.what is recorded under
 * "amount_result" before branching.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evmerel.payment.provider.PaymentUsageUtils;

import java.lang.ref.WeakReference;

final class RechargeResultHandler extends Handler {

    private final WeakReference activityRef;

    public RechargeResultHandler(RechargeChoiceActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RechargeChoiceActivity activity = (RechargeChoiceActivity) activityRef.get();
        if (activity == null) {
            return;
        }
        try {

            activity.amountEdit.requestFocus();

            // A null or non-String obj throws here, is caught below, and nothing is recorded or
            // shown. For example, "msg#6000" gives result[0] = "msg" and result[1] = "6000".
            String resultVal = (String) msg.obj;
            String[] result = resultVal.split("#");

            PaymentUsageUtils.saveUsageData(activity, "amount_result", msg.what + "");
            switch (msg.what) {
                case 0:
                    // Hands over to result detection, which answers this screen's caller, and closes
                    // this screen.
                    Intent detectIntent = new Intent(activity, DetectPayResultActivity.class);
                    detectIntent.putExtra("orderInfo", activity.orderInfo);
                    detectIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    activity.startActivity(detectIntent);
                    activity.finish();
                    break;
                case 1:
                    // result[1] exists only when obj contains a "#"; without one this line throws
                    // ArrayIndexOutOfBoundsException, which is caught and printed.
                    if ("6000".equals(result[1]) || "6002".equals(result[1]) || "9999".equals(result[1])) {
                        Toast.makeText(activity, result[0], Toast.LENGTH_LONG).show();
                    } else if ("6001".equals(result[1]) || "66200003".equals(result[1]) || "4000".equals(result[1])) {
                        // 这些结果码不做处理
                    } else if ("4012".equals(result[1])) {
                        // Code 4012 ends this screen with RESULT_OK and a "pay_result" bundle
                        // marked "fail" that carries orderInfo.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("pay_result", "fail");
                        bundle.putParcelable("orderInfo", activity.orderInfo);
                        intent.putExtra("pay_result", bundle);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else {
                        // Any other code goes to detection, which answers this screen's caller.
                        Intent detectIntent1 = new Intent(activity, DetectPayResultActivity.class);
                        detectIntent1.putExtra("orderInfo", activity.orderInfo);
                        detectIntent1.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        // -1 requests no result here; Android rejects FLAG_ACTIVITY_FORWARD_RESULT
                        // combined with a request for a result.
                        activity.startActivityForResult(detectIntent1, -1);
                        activity.finish();
                    }

                    break;
                case 2:
                    if (!result[0].equals("")) {
                        Toast.makeText(activity, result[0], Toast.LENGTH_LONG).show();
                    } else {
                        // 提示信息为空，不提示
                    }

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
