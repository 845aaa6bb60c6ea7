/*
 * Switches the card-type tabs of CardActivity. Every click first clears the support text, amount,
 * card number and password and resets the amount tip. It then maps this listener's fixed tab
 * position to the activity's cardTypeTab and cardType code and marks only that tab as selected.
 */
package com.belvitro.iqoo.payment;

import android.view.View;

import com.belvitro.iqoo.payment.util.ResourceGetter;

final class CardTypeSelectListener implements View.OnClickListener
{
    private CardActivity cardActivity;
    /**
     * Tab position 0 to 3, fixed at construction; any other value only clears the inputs.
     */
    private int cardType;
    
    CardTypeSelectListener(final CardActivity cardActivity, final int cardType) {
        this.cardActivity = cardActivity;
        this.cardType = 0;
        this.cardType = cardType;
    }
    
    public final void onClick(final View view) {
        // The inputs are cleared before switching, so a number or amount typed for one card type
        // is not carried over to another.
        this.cardActivity.gameCardSupportText.setText((CharSequence)"");
        this.cardActivity.gameCardAmount.setText((CharSequence)"");
        this.cardActivity.cardNumber.setText((CharSequence)"");
        this.cardActivity.cardPasswd.setText((CharSequence)"");
        this.cardActivity.cardPayAmountTip.setText(ResourceGetter.getStringResource(this.cardActivity.getApplication(), "bbk_card_tip_s"));
        this.cardActivity.cardPayAmountTip.setTextColor(this.cardActivity.getResources().getColor(ResourceGetter.getColorResource(this.cardActivity.getApplication(), "card_text_tip_s")));
        // Position 0 maps to cardTypeTab 1 and code 100001, and each later position adds one to
        // both, so position 3 gives 4 and 100004.
        if (this.cardType == 0) {
            this.cardActivity.cardTypeTab = 1;
            this.cardActivity.cardType = "100001";
            this.cardActivity.tabYidong.setSelected(true);
            this.cardActivity.tabLiantong.setSelected(false);
            this.cardActivity.tabDianxin.setSelected(false);
            this.cardActivity.tabGame.setSelected(false);
            return;
        }
        if (this.cardType == 1) {
            this.cardActivity.cardTypeTab = 2;
            this.cardActivity.cardType = "100002";
            this.cardActivity.tabYidong.setSelected(false);
            this.cardActivity.tabLiantong.setSelected(true);
            this.cardActivity.tabDianxin.setSelected(false);
            this.cardActivity.tabGame.setSelected(false);
            return;
        }
        if (this.cardType == 2) {
            this.cardActivity.cardTypeTab = 3;
            this.cardActivity.cardType = "100003";
            this.cardActivity.tabYidong.setSelected(false);
            this.cardActivity.tabLiantong.setSelected(false);
            this.cardActivity.tabDianxin.setSelected(true);
            this.cardActivity.tabGame.setSelected(false);
            return;
        }
        if (this.cardType == 3) {
            this.cardActivity.cardTypeTab = 4;
            this.cardActivity.cardType = "100004";
            this.cardActivity.tabYidong.setSelected(false);
            this.cardActivity.tabLiantong.setSelected(false);
            this.cardActivity.tabDianxin.setSelected(false);
            this.cardActivity.tabGame.setSelected(true);
            // Only the fourth tab fills the support text; for the others it stays empty after the
            // clear above.
            this.cardActivity.gameCardSupportText.setText(ResourceGetter.getStringResource(this.cardActivity.getApplication(), "bbk_game_card_support"));
        }
    }
}
