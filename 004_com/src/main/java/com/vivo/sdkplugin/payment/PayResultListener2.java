package com.vivo.sdkplugin.payment;

/**
 * Told that a client package's payment state changed, registered with PayManager.
 */
public interface PayResultListener2 {

    void onPayStateChanged();
}
