package com.vivo.sdkplugin.payment;

/**
 * Told of a payment's progress for a client package: the result code, its message and the
 * progress text, as {@link PayProgressTask} hands them on.
 */
public interface PayProgressCallback {
    void onPayProgress(int resultCode, String resultMsg, String progress);
}
