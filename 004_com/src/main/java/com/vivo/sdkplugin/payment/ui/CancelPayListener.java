package com.vivo.sdkplugin.payment.ui;

import android.view.View;

import com.vivo.unionsdk.ui.CustomDialog;

/**
 * The cancel dialog's confirm button of SinglePaymentActivity: closes the dialog, returns the
 * cancel to the game and closes the page.
 */
final class CancelPayListener implements View.OnClickListener {
    final SinglePaymentActivity owner;
    final CustomDialog dialog;

    CancelPayListener(SinglePaymentActivity owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.owner.onPayCancel();
    }
}
