package com.vivo.sdkplugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.sdkplugin.Utils.VivoLog;

/**
 * Runs GetUserInfoManager's request on the looper it is given.
 */
final class GetUserInfoHandler extends Handler {
    private GetUserInfoManager mClient;

    public GetUserInfoHandler(GetUserInfoManager client, Looper looper) {
        super(looper);
        mClient = client;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only what 0 is acted on. Exceptions are caught so they do not leave handleMessage and
        // end the looper's thread; the caller then hears the failure.
        switch(msg.what) {
        case 0:
            VivoLog.e("GetUserInfoManager", "-------MSG_GET_USER_INFO--------");
            try {
                mClient.requestUserInfo();
            }catch(Exception e) {
                e.printStackTrace();
                mClient.callback.sendEmptyMessage(GetUserInfoManager.MSG_GET_USER_INFO_FAIL);
            }
            break;
        }
    }
}
