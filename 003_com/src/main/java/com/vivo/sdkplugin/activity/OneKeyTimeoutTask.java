/*
 * Timer task whose run calls the activity's background job 6; RegisterOneKeyHandler posts it with
 * a 2 s delay to retry.
 */
package com.vivo.sdkplugin.activity;

import java.util.TimerTask;

final class OneKeyTimeoutTask extends TimerTask {

    private RegisterOneKeyHandler handler;

    OneKeyTimeoutTask(RegisterOneKeyHandler handler) {
        super();
        this.handler = handler;
    }

    public final void run() {
        this.handler.activity.doInBackground(6);
    }
}
