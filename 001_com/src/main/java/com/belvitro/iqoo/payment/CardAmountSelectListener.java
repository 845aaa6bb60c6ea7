/*
 * Handles a pick in the card-amount dialog. Index n selects an entry in amounts, whose numeric
 * part is compared with the order price to either show a warning and disable submit, or restore
 * the normal tip and enable submit.
 */
package com.belvitro.iqoo.payment;

import android.content.DialogInterface;

import com.belvitro.iqoo.payment.util.ResourceGetter;

final class CardAmountSelectListener implements DialogInterface.OnClickListener
{
    private CardActivity cardActivity;
    private final String[] amounts;
    
    CardAmountSelectListener(final CardActivity cardActivity, final String[] amounts) {
        this.cardActivity = cardActivity;
        this.amounts = amounts;
    }
    
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The escaped character is removed before Double.valueOf parses the rest, and a
        // non-numeric entry throws NumberFormatException, which is not caught here. Example: a
        // price of 30.0 and an entry of 20 give 30 > 20, so the warning path runs; an entry of 30
        // passes, because equal amounts are allowed.
        if (this.cardActivity.orderInfo.getPrice() > Double.valueOf(this.amounts[n].replace("\u5143", ""))) {
            this.cardActivity.cardPayAmountTip.setText(ResourceGetter.getStringResource(this.cardActivity.getApplication(), "bbk_card_le_price_s"));
            this.cardActivity.cardPayAmountTip.setTextColor(this.cardActivity.getResources().getColor(ResourceGetter.getColorResource(this.cardActivity.getApplication(), "TextColorRed_s")));
            // The chosen amount is shown in both branches, so the field reflects the pick even
            // when payment is blocked.
            this.cardActivity.gameCardAmount.setText((CharSequence)this.amounts[n]);
            this.cardActivity.submitButton.setBackgroundResource(ResourceGetter.getDrawableResource(this.cardActivity.getApplication(), "bbk_btn_disable"));
            this.cardActivity.submitButton.setClickable(false);
            return;
        }
        this.cardActivity.cardPayAmountTip.setText(ResourceGetter.getStringResource(this.cardActivity.getApplication(), "bbk_card_tip_s"));
        this.cardActivity.cardPayAmountTip.setTextColor(this.cardActivity.getResources().getColor(ResourceGetter.getColorResource(this.cardActivity.getApplication(), "card_text_tip_s")));
        this.cardActivity.submitButton.setClickable(true);
        this.cardActivity.submitButton.setBackgroundResource(ResourceGetter.getDrawableResource(this.cardActivity.getApplication(), "bbk_btn_default_s"));
        this.cardActivity.gameCardAmount.setText((CharSequence)this.amounts[n]);
    }
}
