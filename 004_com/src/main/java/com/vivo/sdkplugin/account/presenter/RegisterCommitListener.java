package com.vivo.sdkplugin.account.presenter;

import com.vivo.sdkplugin.account.UserInfo;

/**
 * Hears the registration commit start and end (the user registered, and whether the login after it
 * succeeded). The page names the calls onLoadStart and onLoadFinished, the presenter onCommitStart and
 * onCommitResult; each presenter call hands on to the page's.
 */
public interface RegisterCommitListener {

    default void onCommitStart() {
        onLoadStart();
    }

    default void onLoadStart() {
    }

    default void onCommitResult(UserInfo userInfo, boolean success) {
        onLoadFinished(userInfo, success);
    }

    default void onLoadFinished(UserInfo userInfo, boolean success) {
    }
}
