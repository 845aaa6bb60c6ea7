package com.vivo.sdkplugin.payment.ui;

import android.view.View;

import com.vivo.unionsdk.ui.CustomDialog;

/**
 * The payment password dialog's cancel button: closes the dialog; the page stays.
 */
final class PasswordCancelListener implements View.OnClickListener {
    final OnlinePaymentActivity owner;
    final CustomDialog dialog;

    PasswordCancelListener(OnlinePaymentActivity owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
