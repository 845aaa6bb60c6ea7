/*
 * Cancel button of the recharge screen: it reports code 6001 with the message Constants gives for
 * that code through failForPay, then finishes the activity.
 */
package com.evmerel.payment;

import android.view.View;

import com.evmerel.payment.util.Constants;

//充值取消按钮事件
final class CancelPayClickListener implements View.OnClickListener {
    private PaymentRechargeActivity activity;

    CancelPayClickListener(PaymentRechargeActivity paramPaymentRechargeActivity) {
        this.activity = paramPaymentRechargeActivity;
    }

    public final void onClick(View paramView) {
        this.activity.failForPay("6001", Constants.getErrorMsg("6001"));
        this.activity.finish();
    }
}
