/*
 * Sends a request with device and account identifiers to Contants.ACCOUNT_REPORTFIRSTLOGIN_URL
 * from a background thread. reportFirstLogin lazily starts a HandlerThread, binds a
 * ReportFirstLoginHandler to its looper and posts what 20. getReportFirstLogin, given a manager,
 * builds the parameter map and starts the HTTP request with a ReportFirstLoginResponder.
 * cancelReportFirstLogin stops the thread, so a later report starts a fresh one.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnectSDK;

import java.util.HashMap;
import java.util.Map;

public class ReportFirstLoginManager {
    BBKAccountManager accountManager;
    /*package*/ Context context;
    // backgroud thread
    private HandlerThread backgroundThread = null;
    private ReportFirstLoginHandler handler = null;

    public ReportFirstLoginManager(Context context) {
        this.context = context;
        accountManager = new BBKAccountManager(context);
    }
    
    public void reportFirstLogin() {
        // The thread and handler are created together, on first use or after a cancel. Later calls
        // reuse them, so repeated reports queue on one thread.
        if (backgroundThread == null) {
            backgroundThread = new HandlerThread("com.evmerel.getReportFirstLogin");
            backgroundThread.start();
            handler = new ReportFirstLoginHandler(this, backgroundThread.getLooper());
        }
        Message msg = handler.obtainMessage();
        msg.what = 20;
        handler.sendMessage(msg);
    }
    
    public void cancelReportFirstLogin() {
        Log.d("ReportFirstLoginManager", "cancelLogin, mBackgroundThread=" + backgroundThread);
        if (backgroundThread != null) {
            // quit discards messages not yet delivered, so a report that is queued but not started
            // is dropped. The handler field keeps its old value until reportFirstLogin replaces
            // it.
            backgroundThread.quit();
            backgroundThread = null;
        }
    }

    // builds the first-login report parameters and sends them to the server
    static Map getReportFirstLogin(ReportFirstLoginManager manager) {
        VivoLog.d("ReportFirstLoginManager", "---------getReportFirstLogin() enter ---------");
        String imei = null;
        // imei stays null when there is no telephony service, and that null is put into the map as
        // it is.
        TelephonyManager telephonyManager = (TelephonyManager) manager.context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            imei = telephonyManager.getDeviceId();
        }
        String model = Build.MODEL;
        HashMap params = new HashMap();
        params.put("model", model);
        params.put("imei", imei);
        params.put("e_t", String.valueOf(System.currentTimeMillis()));
        params.put("p_n", VivoMakeDiffUtil.getPackageName(manager.context));
        params.put("verCode", "apk_2.0.08");
        params.put("openid", manager.accountManager.getmainOpenId());
        params.put("subopenid", manager.accountManager.getOpenId());
        HttpConnectSDK connect = new HttpConnectSDK(manager.context, null, null);
        connect.connect(Contants.ACCOUNT_REPORTFIRSTLOGIN_URL, params, 0, 0, null,
                new ReportFirstLoginResponder(manager));
        // The map is returned after connect has been called, so callers see the same parameters
        // that were sent.
        return params;
    }

    static void logReportResult(ReportFirstLoginManager manager, int status, String msg) {
        VivoLog.d("ReportFirstLoginManager", "status: " + status + ", msg: " + msg);
    }
}
