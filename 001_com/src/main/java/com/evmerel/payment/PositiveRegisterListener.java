/*
 * Confirm handler of a notice dialog on the recharge screen. It opens RegisterActivity with
 * visitor set to true, sends the finish broadcast action, reports code 6001 through failForPay and
 * finishes the recharge activity.
 */
package com.evmerel.payment;

import android.content.Intent;
import android.util.Log;

import com.evmerel.payment.util.Constants;
import com.vivo.sdkplugin.TempNoticeDialog.PositiveClickListener;
import com.vivo.sdkplugin.activity.RegisterActivity;

final class PositiveRegisterListener implements PositiveClickListener {
    private PaymentRechargeActivity activity;

    PositiveRegisterListener(PaymentRechargeActivity paramPaymentRechargeActivity) {
        this.activity = paramPaymentRechargeActivity;
    }

    @Override
    public final void onClick() {
        Log.d("PaymentRechargeActivity", "PositiveClickListener, onClick");
        Intent localIntent = new Intent(this.activity.context,
                RegisterActivity.class);
        localIntent.putExtra("visitor", true);
        this.activity.startActivity(localIntent);
        // The payment is reported as cancelled with code 6001 even though the user goes on to the
        // register screen.
        this.activity.sendBroadcast(new Intent("vivo_action_finish"));
        this.activity.failForPay("6001", Constants.getErrorMsg("6001"));
        this.activity.finish();
    }
}
