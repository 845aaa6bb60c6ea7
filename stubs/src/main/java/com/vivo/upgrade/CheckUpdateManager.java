package com.vivo.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.upgradelibrary.network.JsonPraserManager;

/**
 * Stand-in for the maker's older upgrade library (which can't be had here). checkUpdate asks the
 * update service about the package given to init (sharing the upgradelibrary stand-in's query),
 * then tells the check-finished callback set when the check began, on the main thread (two checks
 * at once each tell their own). showDialog() says whether an update is on offer, the case in which
 * the library would show its dialog; the stand-in shows none, so nobody refuses a forced update and
 * ExitApp is never called. dismissDialog() withdraws the offer and tells the dismiss listener.
 */
public final class CheckUpdateManager {
    private static final CheckUpdateManager INSTANCE = new CheckUpdateManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String packageName;
    private OnUpdateDialogDismissListener dismissListener;
    private CheckFinished checkFinished;
    private volatile boolean updateOffered;

    public interface ExitApp {
        void onExit();
    }

    public interface CheckFinished {
        void onCheckFinished();
    }

    public interface OnUpdateDialogDismissListener {
        void onDialogDismiss();
    }

    private CheckUpdateManager() {
    }

    public static CheckUpdateManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String pkg, ExitApp exitApp) {
        packageName = pkg;
    }

    public void setControlDialogShow(boolean control, OnUpdateDialogDismissListener listener) {
        dismissListener = control ? listener : null;
    }

    public void setCheckFinishCallBack(CheckFinished callback) {
        checkFinished = callback;
    }

    public boolean showDialog() {
        return updateOffered;
    }

    public void checkUpdate(final Context context, boolean silent) {
        final CheckFinished asked = checkFinished;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    updateOffered = JsonPraserManager.query(context, packageName) != null;
                } catch (Exception e) {
                    Log.w("CheckUpdateManager", "update query failed: " + e);
                    updateOffered = false;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (asked != null) {
                            asked.onCheckFinished();
                        }
                    }
                });
            }
        }).start();
    }

    public void dismissDialog() {
        if (updateOffered) {
            updateOffered = false;
            if (dismissListener != null) {
                dismissListener.onDialogDismiss();
            }
        }
    }
}
