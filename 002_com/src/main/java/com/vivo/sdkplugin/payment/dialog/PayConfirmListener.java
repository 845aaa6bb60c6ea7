/*
 * Click handler for a payment confirmation dialog. It dismisses the dialog, sets the recharge
 * amount and pay type 2 on the order, and pays with the given payId through the channel
 * PaymentUtils creates for code 10. After pay returns, it reads order.isPaid() and reports one of
 * two event codes along with the payId and the uid.
 */
package com.vivo.sdkplugin.payment.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.unionsdk.report.ReportUtil;
import com.vivo.unionsdk.ui.ConfirmDialog;

public final class PayConfirmListener implements OnClickListener {
    final String payId;
    final long rechargeAmount;
    final Context context;
    final ConfirmDialog dialog;
    final OrderInfo order;

    @Override
    final public void onClick(View view) {
        // The dialog is dismissed before paying, so it closes whatever the payment outcome.
        this.dialog.dismiss();
        String uid = this.order.getUid();
        this.order.setRechargeAmount(String.valueOf(this.rechargeAmount));
        this.order.setPayType(2);
        // The stored Context is cast to Activity, so building this listener with any other Context
        // makes the click throw ClassCastException.
        PaymentUtils.createPayChannel(10, (Activity) this.context, this.order).pay(this.payId);
        if (this.order.isPaid()) {
            ReportUtil.report(this.context, "100", "--", this.payId, uid, 1);
        } else {
            ReportUtil.report(this.context, "099", "--", this.payId, uid, 1);
        }
    }

    public PayConfirmListener(ConfirmDialog confirmDialog, OrderInfo orderInfo, long rechargeAmount, Context context, String payId) {
        this.dialog = confirmDialog;
        this.order = orderInfo;
        this.rechargeAmount = rechargeAmount;
        this.context = context;
        this.payId = payId;
    }
}
