/*
 * Dismisses CardActivity's backup_dialog and clears the field, so later code sees no dialog. The
 * null check turns a repeated click into a no-op.
 */
package com.belvitro.iqoo.payment;

import android.view.View;

final class CardDialogCloseListener implements View.OnClickListener
{
    private CardActivity cardActivity;
    
    CardDialogCloseListener(final CardActivity cardActivity) {
        this.cardActivity = cardActivity;
    }
    
    public final void onClick(final View view) {
        if (this.cardActivity.backup_dialog != null) {
            this.cardActivity.backup_dialog.dismiss();
            this.cardActivity.backup_dialog = null;
        }
    }
}
