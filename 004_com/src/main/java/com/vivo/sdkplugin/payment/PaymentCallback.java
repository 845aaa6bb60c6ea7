package com.vivo.sdkplugin.payment;

/**
 * Told of a payment's result for a client package, registered with PayManager.
 */
public interface PaymentCallback {

    /**
     * The order's recharge amount when the payment succeeded, else null.
     */
    void onPaymentResult(String rechargeAmount);
}
