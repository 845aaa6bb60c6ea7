/*
 * Counts down the detecting button on the main thread. Each message, whatever its what, decrements
 * the activity's countdownSeconds and shows the new value in confirmButton through the
 * bbk_result_detecting_bt format string.
 */
package com.evmerel.payment;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.evmerel.payment.util.ResourceUtil;

// 检测倒计时Handler
final class DetectCountdownHandler extends Handler {
    private DetectPayResultActivity activity; // Activity实例

    DetectCountdownHandler(DetectPayResultActivity detectpayresultactivity) {
        super();
        activity = detectpayresultactivity;
    }

    // 处理消息
    @Override
    public final void handleMessage(Message msg) {
        // 更新按钮文本，显示倒计时
        Button button = activity.confirmButton;
        button.setText(activity.getString(
                ResourceUtil.getStringId(activity.getApplication(), "bbk_result_detecting_bt"),
                new String[]{new StringBuilder().append(--activity.countdownSeconds).toString()}));
        super.handleMessage(msg);
    }
}
