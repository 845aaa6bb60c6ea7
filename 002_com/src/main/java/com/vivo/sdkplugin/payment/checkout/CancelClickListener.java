/*
 * Cancels the payment from a confirm dialog. It dispatches result -1 with an empty message for the
 * owner's package, sets the pay state to -602, finishes the owning page and then dismisses the
 * dialog, in that order.
 */
package com.vivo.sdkplugin.payment.checkout;

import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.unionsdk.ui.ConfirmDialog;

final class CancelClickListener implements OnClickListener {
    final ConfirmDialog dialog;
    final OnlinePaymentActivity owner;

    CancelClickListener(OnlinePaymentActivity owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PayManager.getInstance(this.owner.activity).dispatchPaymentResult(this.owner.pkgName, -1, "");
        PayManager.getInstance(this.owner.activity).setState(-602);
        this.owner.finish();
        this.dialog.dismiss();
    }
}
