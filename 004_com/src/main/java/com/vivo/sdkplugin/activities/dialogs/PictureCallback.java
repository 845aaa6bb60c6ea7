package com.vivo.sdkplugin.activities.dialogs;

import com.vivo.sdkplugin.activities.callback.DialogCloseCallback;

/** Closes the {@link ActivitiesLoginDialog} when its login-picture (type 3) presenter asks to. */
final class PictureCallback implements DialogCloseCallback {
    final ActivitiesLoginDialog dialog;

    PictureCallback(ActivitiesLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClose() {
        dialog.closeDialog();
    }
}
