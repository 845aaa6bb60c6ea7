/*
 * Closes the limit dialog when its delete icon is tapped. The dialog instance is handed over by
 * TicketLimitClickListener, which also passes itself in.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.view.View;

import com.vivo.unionsdk.ui.ConfirmDialog;

final class TicketLimitDismissListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final TicketLimitClickListener listener;

    TicketLimitDismissListener(TicketLimitClickListener ticketLimitClickListener, ConfirmDialog confirmDialog) {
        this.listener = ticketLimitClickListener;
        this.dialog = confirmDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
