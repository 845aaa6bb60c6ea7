package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.AppInfoCallback;

/**
 * The device report of OneKeyLoginActivity has its answer: the one-key entry is offered.
 */
final class OneKeyCheckCallback implements AppInfoCallback {
    final OneKeyLoginActivity activity;

    OneKeyCheckCallback(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAppInfoReported(boolean success) {
        activity.canRetry = true;
        activity.refreshProcessViews();
    }
}
