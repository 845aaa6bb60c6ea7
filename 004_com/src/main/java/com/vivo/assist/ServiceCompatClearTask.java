/*
 * Runs on the service's main handler when no foreground package is found. It hides the assist view
 * for the last client package and clears that package, so repeat runs do nothing until a package
 * is set again.
 */
package com.vivo.assist;

import android.text.TextUtils;

final class ServiceCompatClearTask implements Runnable {
    final ServiceCompatTask task;

    ServiceCompatClearTask(ServiceCompatTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(this.task.service.currentClientPkg)) {
            UnionManager.getInstance(this.task.service.getApplicationContext()).hideAssitView(this.task.service.currentClientPkg, 0L, "[Service Compat]");
            this.task.service.currentClientPkg = null;
        }
    }
}
