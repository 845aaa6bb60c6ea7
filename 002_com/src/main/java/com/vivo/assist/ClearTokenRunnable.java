package com.vivo.assist;

import android.text.TextUtils;

final class ClearTokenRunnable implements Runnable {
    final TokenFetchTask task;

    ClearTokenRunnable(TokenFetchTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Nulling the field after hiding means later empty ticks skip the hide call until
        // StoreTokenRunnable stores a package again.
        if (!TextUtils.isEmpty(task.service.currentClientPkg)) {
            AssitManager instance = AssitManager.getInstance(task.service.getApplicationContext());
            instance.hideAssitView(task.service.currentClientPkg, 0L, "[Service Compat]");
            task.service.currentClientPkg = null;
        }
    }
}
