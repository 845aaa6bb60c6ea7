/*
 * Polls the service for the foreground package from a timer and posts the follow-up to the
 * service's main handler. When no package is found it posts a clear task; otherwise it posts an
 * update task carrying the package name.
 */
package com.vivo.assist;

import android.text.TextUtils;

import java.util.TimerTask;

final class ServiceCompatTask extends TimerTask {

    final AssistService service;

    ServiceCompatTask(AssistService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        String pkg;
        if (TextUtils.isEmpty((pkg = this.service.getForegroundPackage(this.service.getApplicationContext())))) {
            this.service.mainHandler.post(new ServiceCompatClearTask(this));
            return;
        }
        this.service.mainHandler.post(new ServiceCompatUpdateTask(this, pkg));
    }
}
