package com.vivo.assist;

import android.text.TextUtils;

import java.util.TimerTask;

final class TokenFetchTask extends TimerTask {
    final AssistService service;

    TokenFetchTask(AssistService service) {
        super();
        this.service = service;
    }

    @Override
    public final void run() {
        String topPkg = service.getForegroundWatchedPackage(service.getApplicationContext());
        if (TextUtils.isEmpty(topPkg)) {
            // run executes on the Timer's own thread, so view changes are posted to mainHandler
            // instead of being made here.
            service.mainHandler.post(new ClearTokenRunnable(this));
        } else {
            service.mainHandler.post(new StoreTokenRunnable(this, topPkg));
        }
    }
}
