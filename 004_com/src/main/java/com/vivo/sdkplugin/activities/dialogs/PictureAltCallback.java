package com.vivo.sdkplugin.activities.dialogs;

import com.vivo.sdkplugin.activities.callback.DialogCloseCallback;

/** Closes the {@link ActivitiesLoginDialog} when its other login-picture (type 4) presenter asks to. */
final class PictureAltCallback implements DialogCloseCallback {
    final ActivitiesLoginDialog dialog;

    PictureAltCallback(ActivitiesLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClose() {
        dialog.closeDialog();
    }
}
