package com.vivo.sdkplugin.account.ui;

/** Told when the user taps the switch-account button of the auto-login dialog. */
public interface SwitchAccountListener {
    void onSwitchClicked();

    /** Told when the dialog is left with the back key. */
    default void onBack() {
    }
}
