/*
 * When a message with code 5 arrives, runs SubAccountAddCommitActivity.addSubAccount on the given
 * looper, printing any exception so later messages are still handled; other codes are ignored.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SubAddCommitHandler extends Handler {
    private SubAccountAddCommitActivity activity;

    public SubAddCommitHandler(SubAccountAddCommitActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                try {
                    this.activity.addSubAccount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
