package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.AccountStateListener;

/**
 * OneKeyLoginActivity's account listener: once the game has an account the page closes.
 */
final class OneKeyAccountStateListener implements AccountStateListener {
    final OneKeyLoginActivity activity;

    OneKeyAccountStateListener(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(boolean loggedIn) {
        if (loggedIn && !activity.hostActivity.isFinishing()) {
            activity.hostActivity.finish();
        }
    }
}
