/*
 * Runnable posted by PayManager.notifyPayStateListeners that calls onPayStateChanged on one
 * listener when the main-thread handler runs it.
 */
package com.vivo.sdkplugin.payment;

final class PayStateNotifier implements Runnable {
    final PayManager payManager;
    final PayResultListener2 listener;

    PayStateNotifier(PayManager payManager, PayResultListener2 listener) {
        this.payManager = payManager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onPayStateChanged();
    }
}
