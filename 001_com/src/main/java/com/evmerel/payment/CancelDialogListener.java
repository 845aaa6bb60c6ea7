/*
 * Cancel handler for a notice dialog on the recharge screen; it only writes a debug log line, and
 * the constructor does not keep the activity it is given.
 */
package com.evmerel.payment;

import android.util.Log;

import com.vivo.sdkplugin.TempNoticeDialog.CancelClickListener;

final class CancelDialogListener implements CancelClickListener {
    CancelDialogListener(PaymentRechargeActivity paramPaymentRechargeActivity) {
    }

    @Override
    public final void onClick() {
        Log.d("PaymentRechargeActivity", "CancelClickListener, onClick");
    }
}
