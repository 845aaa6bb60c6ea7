package com.vivo.unionsdk.open;

/** The user's answer in the exit dialog: exit the game, or stay. */
public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
