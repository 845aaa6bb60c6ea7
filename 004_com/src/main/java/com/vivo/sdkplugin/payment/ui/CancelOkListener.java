package com.vivo.sdkplugin.payment.ui;

import android.view.View;

import com.vivo.unionsdk.ui.CustomDialog;

/**
 * The cancel dialog's confirm button of OnlinePaymentActivity: returns the cancel (-1) to the game,
 * closes the dialog and the page.
 */
final class CancelOkListener implements View.OnClickListener {
    final OnlinePaymentActivity owner;
    final CustomDialog dialog;

    CancelOkListener(OnlinePaymentActivity owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        OnlinePaymentActivity.cancelPay(this.owner);
        this.dialog.dismiss();
        this.owner.finish();
    }
}
