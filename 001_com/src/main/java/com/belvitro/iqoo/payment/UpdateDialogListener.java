/*
 * Receives update-check callbacks for the payment activity. Showing the dialog is only logged,
 * while dismissing it creates an account manager on the activity's context and sets its single-pay
 * flag to true.
 */
package com.belvitro.iqoo.payment;

import android.util.Log;

import com.vivo.sdkplugin.Utils.VivoCkApkUpdateManager;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

final class UpdateDialogListener implements VivoCkApkUpdateManager.OnCheckUpdateListener {
    private PaymentActivity activity;

    UpdateDialogListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void showUpdateDialog(boolean isShow) {
        Log.d("PaymentActivity", "isShow=" + isShow);
    }

    @Override
    public final void onUpdateDialogDismiss() {
        Log.d("PaymentActivity", "onUpdateDialogDismiss");
        BBKAccountManager manager = new BBKAccountManager(this.activity.context);
        manager.setIsSinglePay(true);
    }
}
