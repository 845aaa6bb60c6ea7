/*
 * Single-choice highlight for the lt amount tiles. A click matches the view's id against
 * ltAmountLayoutIds and highlights that tile, and every other tile goes back to white with black
 * text. The matching ltCardTypes entry is stored in CardActivity.amountUnit, and the constructor's
 * index is only logged.
 */
package com.evmerel.payment;

import android.view.View;

import com.vivo.sdkplugin.Utils.VivoLog;

final class CardTypeItemClickListener implements View.OnClickListener {

    private CardActivity activity;

    CardTypeItemClickListener(CardActivity activity, int index) {
        this.activity = activity;
        VivoLog.e("CardActivity", "------------index: " + index);
    }

    @Override
    public final void onClick(View v) {
        int layoutId = v.getId();
        VivoLog.e("CardActivity", "------------id: " + layoutId);
        // The other lt arrays are read at the same index as ltAmountLayouts; if no id matches, all
        // tiles reset and amountUnit keeps its old value.
        for (int i = 0; i < activity.ltAmountLayouts.length; i++) {
            if (layoutId == activity.ltAmountLayoutIds[i]) {
                VivoLog.e("CardActivity", "----------选中的---i: " + i);
                activity.amountUnit = activity.ltCardTypes[i];
                activity.ltAmountLayouts[i].setBackgroundColor(CardActivity.colorByName(activity, "card_amount_item_bg"));
                activity.ltAmountTexts[i].setTextColor(CardActivity.colorByName(activity, "vivo_white"));
            } else {
                VivoLog.e("CardActivity", "----------未选中的---i: " + i);
                activity.ltAmountLayouts[i].setBackgroundColor(CardActivity.colorByName(activity, "vivo_white"));
                activity.ltAmountTexts[i].setTextColor(CardActivity.colorByName(activity, "vivo_black"));
            }
        }
    }
}
