package com.vivo.sdkplugin.activities.dialog2;

import com.vivo.sdkplugin.activities.callback.DialogCloseCallback;

/** Closes the {@link ActivitiesLoginDialog} when its single-text presenter asks to. */
final class SingleTxtCallback implements DialogCloseCallback {
    final ActivitiesLoginDialog dialog;

    SingleTxtCallback(ActivitiesLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClose() {
        dialog.closeDialog();
    }
}
