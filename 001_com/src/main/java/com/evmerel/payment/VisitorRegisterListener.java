/*
 * Positive-button handler for a notice dialog: it opens RegisterActivity with the visitor extra
 * set to true, then cancels the current payment and closes the payment screen.
 */
package com.evmerel.payment;

import android.content.Intent;
import android.util.Log;

import com.vivo.sdkplugin.TempNoticeDialog;
import com.vivo.sdkplugin.activity.RegisterActivity;

/**
 * visitor注册监听器
 *
 */
final class VisitorRegisterListener implements TempNoticeDialog.PositiveClickListener {

    private PaymentActivity activity;

    VisitorRegisterListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        Log.d("PaymentActivity", "PositiveClickListener, onClick");
        Intent intent = new Intent(activity.context, RegisterActivity.class);
        intent.putExtra("visitor", true);
        activity.startActivity(intent);
        activity.cancelPayment();
        activity.finish();
    }

}
