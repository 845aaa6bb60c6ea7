package com.vivo.upgradelibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.upgradelibrary.network.JsonPraserManager;
import com.vivo.upgradelibrary.network.JsonPraserManager.AppUpdateInfo;

/**
 * Stand-in for the maker's upgrade library (which can't be had here). A query asks the update
 * service about the activity's own package and reports on the main thread what it answers: the
 * offered update, or null for none (also when the service can't be reached). It shows no dialog
 * and downloads nothing: doDownloadProgress hands the update's download address on as the package
 * to install, forced at level 3; no exit is ever asked for.
 */
public final class UpgrageModleHelper {
    private static final UpgrageModleHelper INSTANCE = new UpgrageModleHelper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;

    public interface OnUpgradeQueryListener {
        void onUpgradeQueryResult(AppUpdateInfo updateInfo);
    }

    public interface OnExitApplicationCallback {
        void onExitApplication(boolean forceUpgrade);
    }

    public interface OnInstallInterceptCallback {
        void onInstallIntercept(String path, boolean forceUpgrade);
    }

    private UpgrageModleHelper() {
    }

    public static UpgrageModleHelper getInstance() {
        return INSTANCE;
    }

    public void doQueryProgress(final Activity activity, Object config, final OnUpgradeQueryListener queryListener,
            OnExitApplicationCallback exitCallback) {
        stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppUpdateInfo info = null;
                try {
                    info = JsonPraserManager.query(activity, activity.getPackageName());
                } catch (Exception e) {
                    Log.w("UpgrageModleHelper", "update query failed: " + e);
                }
                final AppUpdateInfo result = info;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!stopped) {
                            queryListener.onUpgradeQueryResult(result);
                        }
                    }
                });
            }
        }).start();
    }

    public void doStopQuery() {
        stopped = true;
    }

    public void doDownloadProgress(AppUpdateInfo updateInfo, Object config, Object progressCallback,
            OnInstallInterceptCallback installCallback) {
        installCallback.onInstallIntercept(updateInfo.durl, updateInfo.level == 3);
    }
}
