/*
 * Runs RegisterOneKeyActivity's network steps on the given Looper. what 6 calls getMsgstatInfo,
 * what 10 calls getSystemPhoneNum, and other codes do nothing.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.sdkplugin.Utils.VivoLog;

final class RegisterHandler extends Handler {
    public RegisterHandler(RegisterOneKeyActivity registeronekeyactivity, Looper looper) {
        super(looper);
        this.activity = registeronekeyactivity;
    }

    public final void handleMessage(Message message) {
        // Once the activity is finishing, every message is only logged and dropped.
        if(activity.isFinishing()) {
             VivoLog.e("RegisterOneKeyActivity", "---------页面finish了，不能发送网络请求-----------");
        }
        else {
            switch(message.what) {
                case 6: 
                    // Any exception from the call is printed and swallowed, so the handler keeps
                    // processing later messages.
                    try {
                        activity.getMsgstatInfo();
                    }
                    catch (Exception exception) {
                       exception.printStackTrace();
                    }
                    break;

                case 10:
                     try {
                         activity.getSystemPhoneNum();
                     }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    default:
                      break;
            }
        }
    }

    private RegisterOneKeyActivity activity;
}
