/*
 * Runnable posted by PayManager.dispatchPaymentResult that gives one result callback the outcome
 * on the main thread.
 */
package com.vivo.sdkplugin.payment;

final class PaymentResultTask implements Runnable {

    final int resultCode;
    final PayResultCallback callback;
    final OrderInfo orderInfo;

    final PayManager manager;

    PaymentResultTask(PayManager manager, int resultCode, PayResultCallback callback, OrderInfo orderInfo) {
        this.manager = manager;
        this.resultCode = resultCode;
        this.callback = callback;
        this.orderInfo = orderInfo;
    }

    @Override
    public final void run() {
        // Code 0 passes the order's recharge amount, which can be null; any other code passes
        // null.
        if (resultCode == 0) {
            callback.onPaymentResult(orderInfo.getRechargeAmount());
        } else {
            callback.onPaymentResult(null);
        }
    }
}
