/*
 * Dismisses CardActivity's backup_dialog if one is set, then nulls the field. A second click finds
 * null and does nothing.
 */
package com.belvitro.iqoo.payment;

import android.view.View;

final class CardDialogDismissListener implements View.OnClickListener
{
    private CardActivity cardActivity;
    
    CardDialogDismissListener(final CardActivity cardActivity) {
        this.cardActivity = cardActivity;
    }
    
    public final void onClick(final View view) {
        if (this.cardActivity.backup_dialog != null) {
            this.cardActivity.backup_dialog.dismiss();
            this.cardActivity.backup_dialog = null;
        }
    }
}
