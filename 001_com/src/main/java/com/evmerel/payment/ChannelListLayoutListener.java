package com.evmerel.payment;

import android.view.View;
import android.widget.ListView;

/**
 * With four or more channels the list shows three and a half of them, like the action list, and
 * scrolls the rest.
 */
final class ChannelListLayoutListener implements View.OnLayoutChangeListener {
    private PaymentRechargeActivity activity;

    ChannelListLayoutListener(PaymentRechargeActivity activity) {
        this.activity = activity;
    }

    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ListView list = this.activity.channelList;
        if (list.getCount() >= 4 && list.getChildCount() > 0) {
            int height = list.getChildAt(0).getHeight() * 7 / 2;
            if (list.getLayoutParams().height != height) {
                list.getLayoutParams().height = height;
                list.post(new Runnable() {
                    public void run() {
                        activity.channelList.requestLayout();
                    }
                });
            }
        }
    }
}
