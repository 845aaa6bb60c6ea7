/*
 * Runnable that PayManager posts to the main thread to call one close listener's
 * onPayStateChanged.
 */
package com.vivo.sdkplugin.payment;

final class PayCloseTask implements Runnable {

    final PayCloseCallback callback;

    final PayManager manager;

    PayCloseTask(PayManager manager, PayCloseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onPayStateChanged();
    }
}
