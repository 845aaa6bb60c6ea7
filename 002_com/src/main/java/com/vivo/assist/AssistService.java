/*
 * Runs in the background while there are packages to watch, and finds which watched package is in
 * the foreground. Packages are registered through the static addWatchedPackage, and the service is
 * started and stopped with intents limited to this app's package. onCreate starts a Timer that
 * runs a TokenFetchTask, holding this service, once a second. getForegroundWatchedPackage drops
 * watched packages that no longer have a recent task and stops the service when none remain.
 * onDestroy cancels the timer and hides the assist view of the recorded client package.
 */
package com.vivo.assist;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.vivo.unionsdk.Log2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class AssistService extends Service {
    /**
     * Static and shared; both its writers and its reader lock on the list itself, since they can
     * be called from different threads.
     */
    private static ArrayList<String> watchedPackages = new ArrayList<String>();
    Handler mainHandler;
    String currentClientPkg;
    static String currentPkg;

    private Timer timer;

    public static void startAssistService(Context context) {
        Intent service = new Intent(context, AssistService.class);
        service.setPackage(context.getPackageName());
        context.startService(service);
    }

    public static void stopAssistService(Context context) {
        Intent service = new Intent(context, AssistService.class);
        service.setPackage(context.getPackageName());
        context.stopService(service);
    }

    public static void addWatchedPackage(String pkgName) {
        synchronized (watchedPackages) {
            // Duplicates are ignored, so registering a package twice leaves one entry.
            if (!watchedPackages.contains(pkgName)) {
                watchedPackages.add(pkgName);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log2.log("AssistService", "AssistService onCreate>>>>>");
        mainHandler = new Handler(getMainLooper());
        timer = new Timer();
        // First run with zero delay, then every 1000 ms; at a fixed rate, late runs are followed
        // by quick catch-up runs.
        timer.scheduleAtFixedRate(new TokenFetchTask(this), 0, 1000);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDestroy() {
        super.onDestroy();
        Log2.log("AssistService", "AssistService onDestroy<<<<<, mCurrentClientPkg = " + currentClientPkg);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The assist view is hidden only when a client package was recorded; clearing it
        // afterwards keeps a second pass from hiding again.
        if (!TextUtils.isEmpty(currentClientPkg)) {
            AssitManager.getInstance(getApplicationContext())
                    .hideAssitView(currentClientPkg, 0, "[Service Compat]");
            currentClientPkg = null;
        }
    }

    public static String getCurrentPkg() {
        return currentPkg;
    }

    @SuppressLint("NewApi")
    final String getForegroundWatchedPackage(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
        // isKeyguardLocked needs API 16, so older devices skip the lock check; while the screen is
        // locked the method returns null without touching the watched list.
        if (Build.VERSION.SDK_INT < 16 || !keyguardManager.isKeyguardLocked()) {
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the five most recent tasks are examined, so a watched package whose task is
            // deeper than fifth is dropped from the list.
            List<RunningTaskInfo> taskList = am.getRunningTasks(5);
            if (taskList != null && !taskList.isEmpty()) {
                synchronized (watchedPackages) {
                    ArrayList<String> availablePackages = new ArrayList<String>();
                    Iterator<RunningTaskInfo> i = taskList.iterator();
                    String pkgName;
                    while (i.hasNext()) {
                        RunningTaskInfo task = i.next();
                        pkgName = task.baseActivity.getPackageName();
                        if (watchedPackages.contains(pkgName)) {
                            availablePackages.add(pkgName);
                        }
                    }
                    // The list is rebuilt from the matches: watched [a, b] with task base packages
                    // [b, c] leaves [b]; a package matched by two tasks is added twice.
                    watchedPackages.clear();
                    watchedPackages.addAll(availablePackages);
                    if (watchedPackages.isEmpty()) {
                        currentPkg = null;
                        // With nothing left to watch, the service clears currentPkg and stops
                        // itself.
                        stopSelf();
                        return null;
                    }

                    // Only the top activity of the first task decides the result; a watched
                    // package that is alive but not on top gives null.
                    pkgName = taskList.get(0).topActivity.getPackageName();
                    if (watchedPackages.contains(pkgName)) {
                        return pkgName;
                    }
                    else {
                        return null;
                    }
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
