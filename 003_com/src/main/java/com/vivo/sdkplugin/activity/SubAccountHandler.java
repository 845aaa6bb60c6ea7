package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the looper passed in. Each case catches any exception, so a failed call is only printed
 * and does not stop the looper thread.
 */
final class SubAccountHandler extends Handler {
    private SubAccountActivity activity;

    public SubAccountHandler(SubAccountActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                try {
                    activity.changeSubAccount();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 9:
                try {
                    this.activity.editSubAccount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 19:
                try {
                    this.activity.requestSubAccountInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
