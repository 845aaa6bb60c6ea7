/*
 * Runs GetVerifyCodeManager.requestVerifyCode on the given looper's thread whenever a message with
 * what 1 arrives.
 */
package com.vivo.sdkplugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.sdkplugin.Utils.VivoLog;

final class GetVerifyCodeHandler extends Handler {
    private GetVerifyCodeManager mClient;
    /**
     * The looper passed here decides which thread the request runs on; a background looper keeps
     * the request off the sender's thread.
     */
    public GetVerifyCodeHandler(GetVerifyCodeManager client, Looper looper) {
        super(looper);
        mClient = client;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only what 1 triggers the request. Exceptions from requestVerifyCode are not caught here.
        switch (msg.what) {
        case 1:
            VivoLog.e("GetVerifyCodeManager" , "-------MSG_GET_VERIFY_CODE--------");
            mClient.requestVerifyCode();
            break;
        }
    }
}
