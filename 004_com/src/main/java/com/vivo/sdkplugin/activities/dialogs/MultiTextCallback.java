package com.vivo.sdkplugin.activities.dialogs;

import com.vivo.sdkplugin.activities.callback.DialogCloseCallback;

/** Closes the {@link ActivitiesLoginDialog} when its multi-text presenter asks to. */
final class MultiTextCallback implements DialogCloseCallback {
    final ActivitiesLoginDialog dialog;

    MultiTextCallback(ActivitiesLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClose() {
        dialog.closeDialog();
    }
}
