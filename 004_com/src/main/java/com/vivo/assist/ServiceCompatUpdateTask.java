/*
 * Runs on the main handler with the foreground package found by ServiceCompatTask. It records that
 * package as the service's current client and as the static current package, then shows the assist
 * view for it, passing -1 for both numeric arguments.
 */
package com.vivo.assist;

final class ServiceCompatUpdateTask implements Runnable {
    final ServiceCompatTask task;
    final String token;

    ServiceCompatUpdateTask(ServiceCompatTask task, String token) {
        this.task = task;
        this.token = token;
    }

    @Override
    public final void run() {
        this.task.service.currentClientPkg = this.token;
        AssistService.currentPackage = this.token;
        UnionManager.getInstance(task.service.getApplicationContext()).showAssitView(task.service.currentClientPkg, -1, -1, true, "[Service Compat]");
    }
}
