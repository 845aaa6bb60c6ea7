package com.vivo.sdkplugin.activities.callback;

/**
 * Told by an activity presenter (single text, multi text, login picture) that its dialog is to
 * close: the close button was tapped, or there was nothing to show.
 */
public interface DialogCloseCallback {
    void onClose();
}
