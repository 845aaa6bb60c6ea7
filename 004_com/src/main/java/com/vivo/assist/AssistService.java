/*
 * Tracks which of a set of watched app packages is in the foreground. Callers add packages with
 * addWatchedPackage and start the service, and onCreate then runs ServiceCompatTask every second
 * on a Timer. getForegroundPackage prunes the watch list against the running tasks, reports the
 * watched package on top, and stops the service once none is left. onDestroy cancels the timer and
 * hides the recorded client's assist view.
 */
package com.vivo.assist;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.vivo.unionsdk.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AssistService extends Service {

    private Timer timer;
    Handler mainHandler;
    
    static String currentPackage;
    
    /**
     * Shared between static callers and the service, so every read and write holds the lock on the
     * list itself.
     */
    private static ArrayList<String> watchedPackages = new ArrayList<String>();
    
    public static void startAssist(Context context) {
        Intent intent = new Intent(context, AssistService.class);
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }
    
    public static void stopAssist(Context context) {
        Intent intent = new Intent(context, AssistService.class);
        intent.setPackage(context.getPackageName());
        context.stopService(intent);
    }
    
    public static void addWatchedPackage(String packageName) {
        synchronized (watchedPackages) {
            if (!watchedPackages.contains(packageName)) {
    	        watchedPackages.add(packageName);
    	    }
        }
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i("AssistService", "AssistService onCreate>>>>>" + currentClientPkg);
        mainHandler = new Handler(getMainLooper());
        timer = new Timer();
        // Fixed-rate with no initial delay: the first run is immediate, then one per 1000 ms, on
        // the Timer's own thread rather than the main thread.
        timer.scheduleAtFixedRate(new ServiceCompatTask(this), 0, 1000);
    }

    String currentClientPkg;
    
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("AssistService", "AssistService onDestroy<<<<<, mCurrentClientPkg = " + currentClientPkg);
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        
        if (!TextUtils.isEmpty(currentClientPkg)) {
            UnionManager.getInstance(getApplicationContext()).hideAssitView(currentClientPkg, 
                    0, "[Service Compat]");
            currentClientPkg = null;
        }
    }
    
    public static String getCurrentPackage() {
        return currentPackage;
    }
    
    @SuppressLint("NewApi")
    final String getForegroundPackage(Context context) {
        
        // While the keyguard is locked no package counts as foreground; the check needs API 16, so
        // older devices skip it.
        KeyguardManager testKeyguard = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (Build.VERSION.SDK_INT >= 16) {
            // KeyguardManager判断锁屏状态
            if (testKeyguard.isKeyguardLocked()) {
                return null;
            }
        }
        
        ActivityManager manager = ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE));
        // Only the five most recent tasks are inspected, so a watched package whose task is older
        // than that is dropped from the list below.
        List<RunningTaskInfo> tasksies = manager.getRunningTasks(5);
        if (tasksies == null || tasksies.isEmpty()) {
            return null;
        }
        synchronized (watchedPackages) {
            // 只保留仍在运行任务中的应用
            ArrayList<String> newPackages = new ArrayList<String>();
            for (RunningTaskInfo item : tasksies) {
                String pkg = item.baseActivity.getPackageName();
                if (watchedPackages.contains(pkg)) {
                    newPackages.add(pkg);
                }
            }
            // Example: watching [A, B] while the tasks from the top are [C, A] leaves [A]; the top
            // task's top activity belongs to C, so null is returned and the service keeps running.
            watchedPackages.clear();
            watchedPackages.addAll(newPackages);
            
            if (!watchedPackages.isEmpty()) {
                ComponentName topActivity = tasksies.get(0).topActivity;
                String pkn = topActivity.getPackageName();
                if (watchedPackages.contains(pkn))
                    return pkn;
            } else {
                // Once no watched package is running, the current package is cleared and the
                // service stops itself, which leads to onDestroy.
                currentPackage = null;
                stopSelf();
            }
            
            return null;
        }
    }
    
}
