/*
 * Turns a card submission outcome, sent as a message code, into a screen change on the main
 * thread. Each code is first saved with PaymentUsageUtils under "cardpay_result". Code 0 hands the
 * order to DetectPayResultActivity for polling, 1 returns a failure to the caller, and 2 shows a
 * toast. Other codes are only saved.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evmerel.payment.provider.PaymentUsageUtils;

// 卡支付结果处理器
final class JCardResultHandler extends Handler {
    private JCardActivity activity; // Activity实例

    JCardResultHandler(JCardActivity jcardactivity) {
        super();
        activity = jcardactivity;
    }

    // 处理消息
    @Override
    public final void handleMessage(Message message) {
        try {
            // 保存使用数据
            PaymentUsageUtils.saveUsageData(activity, "cardpay_result",
                    (new StringBuilder()).append(message.what).toString());
            switch (message.what) {
                case 0:
                {
                    // 跳转到支付结果轮询界面 (detection answers this screen's caller)
                    Intent intent = new Intent(activity, DetectPayResultActivity.class);
                    intent.putExtra("orderInfo", activity.orderInfo);
                    // With FLAG_ACTIVITY_FORWARD_RESULT, the result set by the polling screen
                    // reaches this screen's caller. This works because this screen finishes
                    // straight away instead of waiting for a result.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
                case 1: // 支付失败
                {
                    Intent intent1 = new Intent();
                    Bundle bundle = new Bundle();
                    // The result is a Bundle stored under the extra "pay_result". It holds
                    // "pay_result" set to "fail" and the order under "orderInfo".
                    bundle.putString("pay_result", "fail");
                    bundle.putParcelable("orderInfo", activity.orderInfo);
                    intent1.putExtra("pay_result", bundle);
                    //返回支付结果
                    activity.setResult(Activity.RESULT_OK, intent1);
                    activity.finish();
                    break;
                }
                case 2: // 显示提示信息
                {
                    // message.obj must be a String, and only the text before its first '#' is
                    // shown; for example, "Card used#E1" shows "Card used". A null obj throws, and
                    // the catch below prints it.
                    String s = (String) message.obj;
                    String as[] = s.split("#");
                    Toast.makeText(activity, as[0], Toast.LENGTH_LONG).show();
                    return;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
