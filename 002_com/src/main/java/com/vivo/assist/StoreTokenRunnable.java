package com.vivo.assist;

final class StoreTokenRunnable implements Runnable {
    final String token;
    final TokenFetchTask task;

    StoreTokenRunnable(TokenFetchTask task, String token) {
        this.task = task;
        this.token = token;
    }

    @Override
    public final void run() {
        // Both fields are set before showing; this runs on every tick, even when the package is
        // unchanged.
        task.service.currentClientPkg = token;
        AssistService.currentPkg = token;
        AssitManager instance = AssitManager.getInstance(task.service.getApplicationContext());
        instance.showAssitView(task.service.currentClientPkg, -1, -1, true, "[Service Compat]");
    }
}
