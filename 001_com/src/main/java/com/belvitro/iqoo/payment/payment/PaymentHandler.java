/*
 * Handler that turns message code 2 into a call to PaymentHelper.showInstallAppDialog on this
 * handler's looper thread; other codes are dropped.
 */
package com.belvitro.iqoo.payment.payment;

import android.os.Handler;
import android.os.Message;

/**
 * PaymentHelper 的界面消息：what 2 表示支付插件需手动安装，obj 为插件路径。
 */
final class PaymentHandler extends Handler {
    private PaymentHelper helper;

    PaymentHandler(PaymentHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 2) {
            // obj is cast to String, so a what-2 message must carry the path as a String.
            helper.showInstallAppDialog((String) msg.obj);
        }
    }
}
