package com.vivo.sdkplugin.payment;

/**
 * {@link PaymentCallback} under the name part 002's pages implement: told of a client package's
 * payment result by {@link PayManager#dispatchPaymentResult}.
 */
public interface PayResultCallback extends PaymentCallback {
}
