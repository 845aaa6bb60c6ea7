/*
 * Runs SetpwdActivity.register on the given Looper when what is 1 and ignores other codes. Any
 * exception from register is printed and swallowed, so it never reaches the Looper.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SetpwdHandler extends Handler {
    private SetpwdActivity activity;

    public SetpwdHandler(SetpwdActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        int msgWhat = msg.what;
        switch (msgWhat) {
            case 1:
                try {
                    activity.register();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
