package com.belvitro.iqoo.payment;

import android.view.View;

final class FourthFieldClickListener implements View.OnClickListener {
    private PaymentActivity activity;

    FourthFieldClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (!this.activity.isPayTypeSelectable()) {
            return;
        }
        this.activity.payType = (String) this.activity.payTypeFour.getText();
        this.activity.startSelectedPayment();
    }
}
