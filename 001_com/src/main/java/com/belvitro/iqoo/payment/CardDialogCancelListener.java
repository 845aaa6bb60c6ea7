/*
 * Dismisses CardActivity's backup_dialog and starts the card payment again. Unlike the close
 * listeners, it leaves the field set and needs the dialog to be non-null.
 */
package com.belvitro.iqoo.payment;

import android.view.View;

final class CardDialogCancelListener implements View.OnClickListener
{
    private CardActivity cardActivity;
    
    CardDialogCancelListener(final CardActivity cardActivity) {
        this.cardActivity = cardActivity;
    }
    
    public final void onClick(final View view) {
        this.cardActivity.backup_dialog.dismiss();
        this.cardActivity.startCardPayment();
    }
}
