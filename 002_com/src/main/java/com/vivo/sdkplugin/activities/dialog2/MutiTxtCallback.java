package com.vivo.sdkplugin.activities.dialog2;

import com.vivo.sdkplugin.activities.callback.DialogCloseCallback;

/** Closes the {@link ActivitiesLoginDialog} when its multi-text presenter asks to. */
final class MutiTxtCallback implements DialogCloseCallback {
    final ActivitiesLoginDialog dialog;

    MutiTxtCallback(ActivitiesLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClose() {
        dialog.closeDialog();
    }
}
