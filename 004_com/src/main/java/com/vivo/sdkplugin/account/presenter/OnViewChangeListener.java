package com.vivo.sdkplugin.account.presenter;

/** The page around the set-new-password step: its commit button follows the fields, and it hears the change's end. */
public interface OnViewChangeListener {

    void setCommitBtnEnabled(boolean enabled);

    void onPwdChanged(boolean success);
}
