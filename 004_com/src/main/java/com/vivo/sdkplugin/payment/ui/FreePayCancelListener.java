package com.vivo.sdkplugin.payment.ui;

import android.view.View;

import com.vivo.unionsdk.ui.CustomDialog;

/**
 * The no-password payment prompt's cancel button on PayResultView: only closes the prompt.
 */
final class FreePayCancelListener implements View.OnClickListener {
    final PayResultView owner;
    final CustomDialog dialog;

    FreePayCancelListener(PayResultView owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
