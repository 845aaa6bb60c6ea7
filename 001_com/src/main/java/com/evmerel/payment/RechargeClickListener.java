/*
 * Submit handler of the recharge amount screen. After each accepted tap it ignores further taps
 * for one second, then checks the typed amount against the minimum for the selected payment type.
 * It calls startPayment only when the amount passes that check.
 */
package com.evmerel.payment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evmerel.payment.util.ResourceUtil;

final class RechargeClickListener implements View.OnClickListener {
    RechargeChoiceActivity activity;

    RechargeClickListener(RechargeChoiceActivity paramRechargeActivity) {
        this.activity = paramRechargeActivity;
    }

    public final void onClick(View paramView) {
        // autoPay acts as a tap guard and is set before validation, so even a tap that fails
        // validation blocks further taps until ClickResetTask clears the flag.
        if (this.activity.autoPay) {
            return;
        }
        // ClickResetTask clears the guard on the UI thread, posted to the tapped view.
        paramView.postDelayed(new ClickResetTask(this), 1000L);
        this.activity.autoPay = true;

        String quotaStr = this.activity.amountEdit.getText().toString().trim();
        // An empty field gets the same message that the amount check below would give for the
        // current payment type.
        if (TextUtils.isEmpty(quotaStr)) {
            if (this.activity.getString(
                            ResourceUtil.getStringId(
                                    this.activity.getApplication(),
                                    "bbk_uppay"))
                    .equalsIgnoreCase(this.activity.paymentType)) {
                Toast.makeText(this.activity, "充值金额不能小于1元", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(this.activity, "充值金额必须大于0元", Toast.LENGTH_SHORT)
                        .show();
            }
            return;
        }

        // When paymentType equals the bbk_uppay string the minimum is 1, with the message that the
        // amount cannot be below 1 yuan; any other type only needs more than 0, with the message
        // that the amount must exceed 0 yuan. For example, 0.5 is rejected for bbk_uppay and
        // accepted for any other type.
        if (this.activity.getString(
                        ResourceUtil.getStringId(this.activity
                                .getApplication(), "bbk_uppay"))
                .equalsIgnoreCase(this.activity.paymentType)
                && (Double.valueOf(this.activity.amountEdit.getText().toString()).doubleValue() < 1.0D)) {
            Toast.makeText(this.activity, "充值金额不能小于1元", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if ((Double.valueOf(this.activity.amountEdit.getText().toString()).doubleValue() <= 0.0D)
                && (!this.activity
                .getString(
                        ResourceUtil.getStringId(this.activity
                                .getApplication(), "bbk_uppay"))
                .equalsIgnoreCase(this.activity.paymentType))) {
            Toast.makeText(this.activity, "充值金额必须大于0元", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        this.activity.startPayment();
    }
}
