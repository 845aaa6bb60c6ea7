package com.vivo.sdkplugin.account.presenter;

/**
 * Told by SubAccountAddPresenter when its add request has ended, added or not.
 */
public interface SubAccountAddCallback {
    void onSubAccountAddFinished();
}
