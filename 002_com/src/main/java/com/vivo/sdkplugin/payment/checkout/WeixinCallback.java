package com.vivo.sdkplugin.payment.checkout;

/**
 * Told by WeixinPay that WeChat can't pay here (not installed).
 */
public interface WeixinCallback {

    void onPayUnavailable();
}
