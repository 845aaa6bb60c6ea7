/*
 * Captures a listener and three values when built and passes them on each run as
 * onTicketSelected(status, msg, time). So status arrives as the position, msg as the ticket code
 * and time as its amount.
 */
package com.vivo.sdkplugin.payment;

/**
 * Passes one chosen ticket, unchanged, to a listener on the main thread.
 */
final class PayResultRunnable implements Runnable {
    final PayManager payManager;
    final PayResultListener listener;
    final int status;
    final String msg;
    final String time;

    PayResultRunnable(PayManager payManager, PayResultListener listener, int status, String msg, String time) {
        this.payManager = payManager;
        this.listener = listener;
        this.status = status;
        this.msg = msg;
        this.time = time;
    }

    @Override
    public final void run() {
        listener.onTicketSelected(status, msg, time);
    }
}
