/*
 * Switches the card top-up form between three carriers using the tab index fixed at construction.
 * A click clears both inputs and sets the operator number, card type code and expected number and
 * password lengths. It fills the service tip with the carrier's name string and repaints all three
 * tabs so that only the chosen one looks selected. Index 0, 1 and 2 map to operator 1, 2 and 3.
 * Any other index only clears the inputs and calls switchAmountArea.
 */
package com.evmerel.payment;

import android.view.View;

import com.evmerel.payment.util.ResourceUtil;
import com.vivo.sdkplugin.Utils.MResource;

// 选择网络运营商监听器
final class CarrierSelectClickListener implements View.OnClickListener {
    private CardActivity activity; // 当前Activity实例
    private int index; // 选中的运营商索引

    // 私有构造函数
    CarrierSelectClickListener(CardActivity activity, int index) {
        this.activity = activity;
        this.index = 0;
        this.index = index;
    }

    // 点击事件处理
    public final void onClick(View view) {
        // 清空输入框
        activity.cardNumberInput.setText("");
        activity.cardPasswordInput.setText("");
        // 处理移动运营商选择
        if (index == 0) {
            activity.selectedOperator = 1;
            activity.cardType = "100001"; // 设置卡类型为移动
            // The expected number and password lengths per carrier are 17 and 18 for index 0, 15
            // and 19 for index 1, and 19 and 18 for index 2.
            activity.cardNumberLength = 17;
            activity.cardPasswordLength = 18;
            // 更新提示文字
            activity.serviceTipText.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(),
                            "bbk_card_tip4"),
                    new String[]{activity.getString(ResourceUtil.getStringId(activity.getApplication(),
                            "bbk_client_server_yd"))}));
            // 更新UI选中状态
            activity.ydTab.setBackgroundResource(MResource.getIdByName(activity, "drawable",
                    "bbk_logo_yd_selected"));
            activity.ltTab.setBackgroundResource(MResource.getIdByName(activity, "drawable",
                    "bbk_logo_lt_unselect"));
            activity.dxTab.setBackgroundResource(MResource.getIdByName(activity, "drawable",
                    "bbk_logo_dx_unselect"));
        } else if (index == 1) { // 处理联通运营商选择
            activity.selectedOperator = 2;
            activity.cardType = "100002"; // 设置卡类型为联通
            activity.cardNumberLength = 15;
            activity.cardPasswordLength = 19;
            activity.serviceTipText.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(),
                            "bbk_card_tip4"),
                    new String[]{activity.getString(ResourceUtil.getStringId(activity.getApplication(),
                            "bbk_client_server_lt"))}));
            // 更新UI选中状态
            activity.ydTab.setBackgroundResource(MResource.getIdByName(activity, "drawable",
                    "bbk_logo_yd_unselect"));
            activity.ltTab.setBackgroundResource(MResource.getIdByName(activity, "drawable",
                    "bbk_logo_lt_selected"));
            activity.dxTab.setBackgroundResource(MResource.getIdByName(activity, "drawable",
                    "bbk_logo_dx_unselect"));

        } else if (index == 2) { // 处理电信运营商选择
            activity.selectedOperator = 3;
            activity.cardType = "100003"; // 设置卡类型为电信
            activity.cardNumberLength = 19;
            activity.cardPasswordLength = 18;
            // 更新提示文字
            activity.serviceTipText.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(),
                            "bbk_card_tip4"),
                    new String[]{activity.getString(ResourceUtil.getStringId(activity.getApplication(),
                            "bbk_client_server_dx"))}));

            // 更新UI选中状态
            activity.ydTab.setBackgroundResource(MResource.getIdByName(activity, "drawable",
                    "bbk_logo_yd_unselect"));
            activity.ltTab.setBackgroundResource(MResource.getIdByName(activity, "drawable",
                    "bbk_logo_lt_unselect"));
            activity.dxTab.setBackgroundResource(MResource.getIdByName(activity, "drawable",
                    "bbk_logo_dx_selected"));
        }
        // Runs for every index, after the operator fields above have been set.
        CardActivity.switchAmountArea(activity);
    }
}
