package com.evmerel.payment;

import android.view.View;

final class ChannelSelectListener implements View.OnClickListener {
    private PaymentRechargeActivity activity;

    ChannelSelectListener(PaymentRechargeActivity paramPaymentRechargeActivity) {
        this.activity = paramPaymentRechargeActivity;
    }

    /**
     * selectedPayType is stored first because paymentType is derived from it through getPaymentTypeName.
     * doPayment is called last.
     */
    public final void onClick(View paramView) {
        this.activity.selectedPayType = this.activity.channelAdapter
                .getSelectChannel();
        this.activity.paymentType = this.activity
                .getPaymentTypeName(this.activity.selectedPayType);
        this.activity.doPayment();
    }
}
