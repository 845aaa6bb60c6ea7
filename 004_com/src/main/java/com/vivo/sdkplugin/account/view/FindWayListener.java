package com.vivo.sdkplugin.account.view;

/**
 * Told which recovery way was picked in FindWayDialog.
 */
public interface FindWayListener {
    void onFindByPhone();

    void onFindByEmail();

    void onFindByQuestion();
}
