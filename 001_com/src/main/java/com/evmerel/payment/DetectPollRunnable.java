/*
 * Runs the payment-detection countdown on a background thread, then starts the next poll. While
 * detecting is true and countdownSeconds is positive, it sends a message to the activity's handler
 * and sleeps one second. The decrement happens in the handler on the main thread, so the loop ends
 * once the count reaches zero or detecting is cleared.
 */
package com.evmerel.payment;

import android.os.Message;
import android.util.Log;

import java.net.URL;

// 检测轮询线程
final class DetectPollRunnable implements Runnable {
    private DetectPayResultActivity activity; // Activity实例

    DetectPollRunnable(DetectPayResultActivity detectpayresultactivity) {
        activity = detectpayresultactivity;
    }

    private void checkDetectStatus() {
        // 检查是否需要重试
        Log.d("retry", "runnable retry=" + activity.stepIndex +
                ",detectSecNum=" + activity.countdownSeconds);
        // Each finished DetectCardPayResultTask raises stepIndex, so no new round starts once it
        // reaches 5 or detecting is false.
        if (activity.stepIndex < 5 && activity.detecting) {
            // 重新启动倒计时和检测任务
            activity.startCountdown();
            DetectCardPayResultTask detectcardpayresulttask = new DetectCardPayResultTask(activity);
            // doInBackground ignores its arguments, so a single null URL is enough to start the
            // task.
            detectcardpayresulttask.execute(new URL[]{null});
        }
    }

    // 线程执行
    @Override
    public final void run() {
        // 循环检测倒计时
        while (true) {
            if (activity.detecting && activity.countdownSeconds > 0) {
                // 发送消息更新UI
                Message message = new Message();
                message.what = 0;
                activity.handler.sendMessage(message);
                try {
                    // 等待1秒
                    Thread.sleep(1000L);
                } catch (InterruptedException interruptedexception) {
                    // The interrupt flag is restored, and the loop then checks the countdown
                    // again.
                    Thread.currentThread().interrupt();
                }
                continue;
            }
            checkDetectStatus();
            break;
        }
    }
}
