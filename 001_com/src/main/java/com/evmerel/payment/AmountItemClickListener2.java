/*
 * Highlights the amount option the user tapped, resets every other option to the unselected
 * colours, and stores the tapped option's card type as the activity's amountUnit. The handler
 * matches the clicked view's id against the activity's parallel arrays of layout ids, layouts,
 * texts and card types, so those arrays must share indexes.
 */
package com.evmerel.payment;

import android.view.View;

import com.vivo.sdkplugin.Utils.VivoLog;

// 金额项点击监听器2
final class AmountItemClickListener2 implements View.OnClickListener {
    private CardActivity activity; // 当前Activity实例

    // 私有构造函数
    AmountItemClickListener2(CardActivity activity, int index) {
        this.activity = activity;
        VivoLog.e("CardActivity", "------------index: " + index);
    }

    public final void onClick(View view) {
        // 根据点击的View判断选中的金额
        int viewId = view.getId();
        VivoLog.e("CardActivity", "------------id: " + viewId);
        // The loop runs over the length of ydAmountLayouts, so the other three arrays must be at
        // least as long. If no id matches, every option is reset and amountUnit keeps its old
        // value.
        for (int i = 0; i < activity.ydAmountLayouts.length; i++) {
            if (viewId == activity.ydAmountLayoutIds[i]) {
                VivoLog.e("CardActivity", "----------选中的---i: " + i);
                activity.amountUnit = activity.ydCardTypes[i];
                activity.ydAmountLayouts[i].setBackgroundColor(CardActivity.colorByName(activity,
                        "card_amount_item_bg"));
                activity.ydAmountTexts[i].setTextColor(CardActivity.colorByName(activity, "vivo_white"));
            } else {
                VivoLog.e("CardActivity", "----------未选中的---i: " + i);
                activity.ydAmountLayouts[i].setBackgroundColor(CardActivity.colorByName(activity, "vivo_white"));
                activity.ydAmountTexts[i].setTextColor(CardActivity.colorByName(activity, "vivo_black"));
            }
        }
    }
}
