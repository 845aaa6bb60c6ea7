package com.vivo.sdkplugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.sdkplugin.Utils.VivoLog;

/**
 * Runs GetAppVersionManager's request on the looper it is given.
 */
final class GetAppVersionHandler extends Handler {
    private GetAppVersionManager mClient;

    public GetAppVersionHandler(GetAppVersionManager client, Looper looper) {
        super(looper);
        mClient = client;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only what 0 is acted on. Exceptions are caught so they do not leave handleMessage and
        // end the looper's thread; the caller then hears the failure.
        switch(msg.what) {
        case 0:
            VivoLog.e("GetAppVersionManager", "-------MSG_GET_APP_VERSION--------");
            try {
                mClient.requestAppVersionInfo();
            }catch(Exception e) {
                e.printStackTrace();
                mClient.callback.sendEmptyMessage(GetAppVersionManager.MSG_GET_APP_VERSION_FAIL);
            }
            break;
        }
    }
}
