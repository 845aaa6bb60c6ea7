package com.vivo.sdkplugin.activities.dialog2;

import com.vivo.sdkplugin.activities.callback.DialogCloseCallback;

/** Closes the {@link ActivitiesLoginDialog} when its deformed login-picture (type 4) presenter asks to. */
final class DeformPicCallback implements DialogCloseCallback {
    final ActivitiesLoginDialog dialog;

    DeformPicCallback(ActivitiesLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClose() {
        dialog.closeDialog();
    }
}
