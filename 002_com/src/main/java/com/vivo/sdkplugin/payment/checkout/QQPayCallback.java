package com.vivo.sdkplugin.payment.checkout;

/**
 * Told by QQPay that the QQ wallet can't pay here (QQ not installed or too old).
 */
public interface QQPayCallback {

    void onPayUnavailable();
}
