/*
 * Runnable posted by PayManager.notifyProgress to give one progress listener its result code,
 * message and progress string on the main thread.
 */
package com.vivo.sdkplugin.payment;

final class PayProgressTask implements Runnable {

    final PayProgressCallback listener;
    final int resultCode;
    final String resultMsg;
    final String progress;

    final PayManager manager;

    PayProgressTask(PayManager manager, PayProgressCallback listener, int resultCode, String resultMsg, String progress) {
        this.manager = manager;
        this.listener = listener;
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.progress = progress;
    }

    @Override
    public final void run() {
        listener.onPayProgress(resultCode, resultMsg, progress);
    }
}
