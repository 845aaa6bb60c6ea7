/*
 * Handler on a caller-supplied Looper: message 1 calls loadProtocolContent on that looper's
 * thread. Any other code does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ProtocolHandler extends Handler {

    private RegisterProtocolActivity activity;

    public ProtocolHandler(RegisterProtocolActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.loadProtocolContent();
            default:
        }
    }
}
