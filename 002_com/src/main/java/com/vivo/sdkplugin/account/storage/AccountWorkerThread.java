/*
 * Runs account storage tasks on one background HandlerThread started when the class loads: post
 * executes a task at once if called from that thread, otherwise queues it with no delay, so queued
 * tasks run one at a time in order.
 */
package com.vivo.sdkplugin.account.storage;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public final class AccountWorkerThread {

    private static Handler handler;
    private static HandlerThread workerThread;

    static {
        workerThread = new HandlerThread("vivounion_account_worker_thread");
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
    }

    public static void post(Runnable runnable) {
        workerThread.setPriority(Thread.NORM_PRIORITY);

        // Run inline when already on the worker thread
        if (workerThread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, 0);
        }
    }
}
