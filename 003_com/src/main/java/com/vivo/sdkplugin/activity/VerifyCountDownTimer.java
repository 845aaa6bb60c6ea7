/*
 * Countdown for the verification-code button on BindPhoneActivity. It always runs one minute with
 * one-second ticks and writes the remaining seconds into the button text. On finish it restores
 * the normal label and enables the button and phone input again.
 */
package com.vivo.sdkplugin.activity;

import android.os.CountDownTimer;
import android.util.Log;

final class VerifyCountDownTimer extends CountDownTimer{


    /**
     * 60,000 ms; the constructor passes this to super whatever maxTime is given.
     */
    private static final long mMaxInterval = 1000 * 60;

    private String waitTextTemplate; // 显示等待的模版占位符
    private String text; // 显示在Button的文本
    private BindPhoneActivity activity;

    /**
     * 计时固定为一分钟，每秒触发一次
     *
     * @param maxTime 最大的时间（未使用）
     * @param interval 每次触发的时间（未使用）
     */
    public VerifyCountDownTimer(BindPhoneActivity activity, long maxTime, long interval) {
        super(mMaxInterval, 1000);
        this.activity = activity;
        waitTextTemplate = activity.getResources().
                getString(activity.getStringResId("vivo_get_verify_code_wait"));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division floors the value, so 59,400 ms left shows as 59.
        long showTime = millisUntilFinished  / 1000;
        // Each "*" in the template is replaced by the seconds count.
        text = waitTextTemplate.replace("*", String.valueOf(showTime));
        activity.getVerifyCodeButton.setText(text);
    }

    @Override
    public final void onFinish() {
        Log.d("BindPhoneActivityLog", "VerifyCountDownTimer.onFinish()");
        text = activity.getResources().getString(activity.getStringResId("vivo_get_verify_code"));
        activity.getVerifyCodeButton.setText(text);
        activity.getVerifyCodeButton.setEnabled(true);
        activity.phoneNumInput.setEnabled(true);
    }
}
