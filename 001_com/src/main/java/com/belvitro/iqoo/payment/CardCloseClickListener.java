/*
 * Finishes CardActivity when the view it is attached to is clicked; no result is set here.
 */
package com.belvitro.iqoo.payment;

import android.view.View;

final class CardCloseClickListener implements View.OnClickListener
{
    private CardActivity cardActivity;
    
    CardCloseClickListener(final CardActivity cardActivity) {
        this.cardActivity = cardActivity;
    }
    
    public final void onClick(final View view) {
        this.cardActivity.finish();
    }
}
