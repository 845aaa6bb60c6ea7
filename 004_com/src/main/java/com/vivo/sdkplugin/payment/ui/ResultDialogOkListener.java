package com.vivo.sdkplugin.payment.ui;

import android.view.View;

import com.vivo.unionsdk.ui.CustomDialog;

/**
 * The OK button of FreePaySettingsActivity's sign result dialog: closes the dialog.
 */
final class ResultDialogOkListener implements View.OnClickListener {
    final FreePaySettingsActivity owner;
    final CustomDialog dialog;

    ResultDialogOkListener(FreePaySettingsActivity owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
