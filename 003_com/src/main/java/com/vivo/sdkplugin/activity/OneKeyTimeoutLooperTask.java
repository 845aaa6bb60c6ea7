/*
 * Timer task that prepares a Looper on the timer's thread, runs the activity's background job 6
 * there, then blocks in Looper.loop so that thread keeps handling messages.
 */
package com.vivo.sdkplugin.activity;

import android.os.Looper;

import java.util.TimerTask;

final class OneKeyTimeoutLooperTask extends TimerTask {

    private RegisterOneKeyHandler handler;

    OneKeyTimeoutLooperTask(RegisterOneKeyHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        Looper.prepare();
        this.handler.activity.doInBackground(6);
        Looper.loop();
    }
}
