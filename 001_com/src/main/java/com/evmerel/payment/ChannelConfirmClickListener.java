/*
 * On click, reads the adapter's selected channel into selectedPayType and maps it to paymentType
 * with UtilTool.getPayTypeByPayId. Both fields are set before doPayment runs.
 */
package com.evmerel.payment;

import android.view.View;

import com.evmerel.payment.util.UtilTool;

final class ChannelConfirmClickListener implements View.OnClickListener {

    private SelectMoreChannelActivity activity;

    ChannelConfirmClickListener(SelectMoreChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        activity.selectedPayType = activity.channelAdapter.getSelectChannel();
        activity.paymentType = UtilTool.getPayTypeByPayId(activity.context, activity.selectedPayType);
        activity.doPayment();
    }
}
