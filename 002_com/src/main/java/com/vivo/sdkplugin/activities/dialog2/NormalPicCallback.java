package com.vivo.sdkplugin.activities.dialog2;

import com.vivo.sdkplugin.activities.callback.DialogCloseCallback;

/** Closes the {@link ActivitiesLoginDialog} when its login-picture (type 3) presenter asks to. */
final class NormalPicCallback implements DialogCloseCallback {
    final ActivitiesLoginDialog dialog;

    NormalPicCallback(ActivitiesLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClose() {
        dialog.closeDialog();
    }
}
