/*
 * Handler bound to a caller-supplied Looper that runs SetPassWordActivity.resetPassword for what 1
 * and ignores every other code. The reset therefore runs on that Looper's thread.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SetPassWordHandler extends Handler {
    private SetPassWordActivity activity;

    public SetPassWordHandler(SetPassWordActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        int msgWhat = msg.what;
        switch(msgWhat) {
        case 1:
            activity.resetPassword();
            break;

        }
    }
}
