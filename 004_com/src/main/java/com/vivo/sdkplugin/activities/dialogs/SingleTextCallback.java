package com.vivo.sdkplugin.activities.dialogs;

import com.vivo.sdkplugin.activities.callback.DialogCloseCallback;

/** Closes the {@link ActivitiesLoginDialog} when its single-text presenter asks to. */
final class SingleTextCallback implements DialogCloseCallback {
    final ActivitiesLoginDialog dialog;

    SingleTextCallback(ActivitiesLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClose() {
        dialog.closeDialog();
    }
}
