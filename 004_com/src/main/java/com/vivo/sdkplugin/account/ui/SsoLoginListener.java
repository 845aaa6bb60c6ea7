package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.SsoLoginCallback;

/**
 * The guest login of OneKeyLoginActivity has its answer: the loading dialog goes.
 */
final class SsoLoginListener implements SsoLoginCallback {
    final OneKeyLoginActivity activity;

    SsoLoginListener(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        activity.dismissLoadingDialog();
    }
}
