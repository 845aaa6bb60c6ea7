/*
 * Click handler that only dismisses the ConfirmDialog passed to its constructor; the click starts
 * no payment and changes no order.
 */
package com.vivo.sdkplugin.payment.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.unionsdk.ui.ConfirmDialog;

public final class CancelListener implements OnClickListener {
    final ConfirmDialog dialog;

    @Override
    final public void onClick(View view) {
        this.dialog.dismiss();
    }

    public CancelListener(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }
}
