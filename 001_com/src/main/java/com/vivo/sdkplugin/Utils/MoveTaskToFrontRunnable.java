/*
 * Runnable that brings the task whose id was fixed at construction to the front with no flags,
 * logging before the move.
 */
package com.vivo.sdkplugin.Utils;

import android.app.ActivityManager;
import android.util.Log;

final class MoveTaskToFrontRunnable implements Runnable {
    private final ActivityManager activityManager;
    private final int taskId;
    
    MoveTaskToFrontRunnable(ActivityManager activityManager, int taskId){
        this.activityManager = activityManager;
        this.taskId = taskId;
    }
    
    @Override
    public final void run() {
        Log.d("VivoMakeDiffUtil", "moveTaskToFront");
        this.activityManager.moveTaskToFront(this.taskId, 0);
    }
}
