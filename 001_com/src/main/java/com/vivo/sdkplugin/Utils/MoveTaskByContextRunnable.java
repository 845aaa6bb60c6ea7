/*
 * Runnable that brings a task to the front with no move flags. It looks up the task id through
 * UtilTool.getTaskActionId when it runs, not when it is built, so the id reflects the state at
 * that moment.
 */
package com.vivo.sdkplugin.Utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.evmerel.payment.util.UtilTool;

final class MoveTaskByContextRunnable implements Runnable {
    private final ActivityManager activityManager;
    private final Context context;
    
    MoveTaskByContextRunnable(ActivityManager activityManager, Context context){
        this.activityManager = activityManager;
        this.context = context;
    }
    
    @Override
    public final void run() {
        this.activityManager.moveTaskToFront(UtilTool.getTaskActionId(context), 0);
        Log.d("VivoMakeDiffUtil", "start");
    }
}
