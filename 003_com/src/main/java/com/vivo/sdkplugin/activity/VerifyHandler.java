/*
 * Handler for FindpwdVerifyPhoneNumActivity that runs on the Looper passed in. It turns message
 * codes into calls to the activity's static verify-code methods and ignores any other code.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class VerifyHandler extends Handler {
    private FindpwdVerifyPhoneNumActivity activity;

    public VerifyHandler(FindpwdVerifyPhoneNumActivity activity, Looper Mainlooper) {
        super(Mainlooper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 19:
                // Exceptions are printed and swallowed, so a failed request does not escape
                // handleMessage and end the Looper's thread.
                try {
                    FindpwdVerifyPhoneNumActivity.commitVerifyCode(this.activity);
                    return;
                } catch (Exception e) {
                	e.printStackTrace();
                    return;
                }

            case 20:
                try {
                	FindpwdVerifyPhoneNumActivity.requestPhoneVerifyCode(this.activity);
                    return;
                } catch (Exception e2) {
                	e2.printStackTrace();
                	return;
                }

            default:
            	break;
        }
    }
}
