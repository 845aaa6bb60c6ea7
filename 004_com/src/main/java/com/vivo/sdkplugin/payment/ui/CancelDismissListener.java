package com.vivo.sdkplugin.payment.ui;

import android.view.View;

import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.CustomDialog;

/**
 * The cancel dialog's "go on paying" button of a payment page: only closes the dialog.
 */
final class CancelDismissListener implements View.OnClickListener {
    final BaseActivity owner;
    final CustomDialog dialog;

    CancelDismissListener(BaseActivity owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
