package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.ui.SwitchAccountListener;

/**
 * SubAccountActivity's answer to the switch dialog's switch-account button: when the switch may go
 * on the page is opened again, otherwise nothing happens.
 */
interface JumpCallback extends SwitchAccountListener {
    void onVerifySuccess();

    void onVerifyFailed();

    @Override
    default void onSwitchClicked() {
        onVerifySuccess();
    }
}
