package com.vivo.sdkplugin.payment;

/**
 * Delivers one payment result on the main thread. Code 0 passes the order's recharge amount, and
 * every other code passes null.
 */
final class PaymentResultRunnable implements Runnable {
    final PayManager payManager;
    final int payResult;
    final PaymentCallback callback;
    final OrderInfo orderInfo;

    PaymentResultRunnable(PayManager payManager, int payResult, PaymentCallback callback, OrderInfo orderInfo) {
        this.payManager = payManager;
        this.payResult = payResult;
        this.callback = callback;
        this.orderInfo = orderInfo;
    }

    @Override
    public final void run() {
        callback.onPaymentResult(payResult == 0 ? orderInfo.getRechargeAmount() : null);
    }
}
