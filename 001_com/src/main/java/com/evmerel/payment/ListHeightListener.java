/*
 * Layout listener that fixes the action list's height once the adapter holds four or more items.
 * In portrait it uses measured item heights; in other orientations it uses a dimension resource.
 */
package com.evmerel.payment;

import android.view.View;

import com.evmerel.payment.util.ResourceUtil;

import java.util.HashMap;

final class ListHeightListener implements View.OnLayoutChangeListener {
    private PaymentActionActivity activity;

    ListHeightListener(PaymentActionActivity activity) {
        this.activity = activity;
    }

    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (this.activity.actionAdapter.getCount() >= 4) {
            HashMap temp = this.activity.actionAdapter.getItemHeightMap();
            if (this.activity.context.getResources().getConfiguration().orientation == 1) {
                // In portrait, size the list to show three and a half items
                int intTemp = 0;
                int i = 0;
                // Sums items 0 to 2 and adds half of item 2. Heights of 100, 120 and 110 give
                // 100+120+110+55 = 385 pixels, and integer division drops the half pixel for odd
                // heights. The height map must hold Integer entries for keys 0, 1 and 2.
                for (int j = 3; i < j; i++) {
                    intTemp += (Integer) temp.get(i);
                    if (i == 2) {
                        intTemp += (Integer) temp.get(2) / 2;
                    }
                }
                this.activity.actionListView.getLayoutParams().height = intTemp;
            } else {
                this.activity.actionListView.getLayoutParams().height = this.activity.context.getResources().getDimensionPixelSize(ResourceUtil.getDimenId(this.activity.context, "bbk_action_list_height"));
            }
        }
    }
}
