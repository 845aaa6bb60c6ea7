/*
 * Handler bound to a Looper the caller supplies, so both requests run on that looper's thread.
 * Message 1 requests a verification code and message 19 commits the registration; any other code
 * is ignored.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PhoneCommitHandler extends Handler {

    private PhoneRegisterCommitActivity activity;

    public PhoneCommitHandler(PhoneRegisterCommitActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    // Exceptions are printed and swallowed, so a failed request doesn't escape
                    // handleMessage and stop the looper's thread.
                    PhoneRegisterCommitActivity.requestVerifyCode(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 19:
                try {
                    PhoneRegisterCommitActivity.commitRegister(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
