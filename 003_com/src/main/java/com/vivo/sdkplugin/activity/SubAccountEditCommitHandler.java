/*
 * Runs SubAccountEditCommitActivity.requestEditSubAccount on the given Looper for what 9 and
 * ignores other codes. Any exception is printed and dropped rather than reported.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SubAccountEditCommitHandler extends Handler {
    private SubAccountEditCommitActivity activity;

    public SubAccountEditCommitHandler(SubAccountEditCommitActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int msgWhat = msg.what;
        switch(msgWhat) {
            case 9:
                try {
                    SubAccountEditCommitActivity.requestEditSubAccount(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
