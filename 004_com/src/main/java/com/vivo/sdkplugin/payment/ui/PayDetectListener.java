package com.vivo.sdkplugin.payment.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

/**
 * Hears SinglePaymentActivity's order query after a return from WeChat or QQ: an order found paid
 * tells the pay-state listeners (the page then opens the result page); otherwise the server's
 * message shows, and a page opened straight into a channel (no list to choose again) cancels.
 */
final class PayDetectListener implements ResponseListener {
    final SinglePaymentActivity owner;

    PayDetectListener(SinglePaymentActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onDataLoadSucceeded(EntityResponse response) {
        if (this.owner.mLoadingDialog != null) {
            this.owner.mLoadingDialog.dismiss();
        }
        PayManager.getInstance(this.owner.activity).notifyPayStateListeners(this.owner.packageName);
    }

    @Override
    public final void onDataLoadFailed(ResponseResult result) {
        if (this.owner.mLoadingDialog != null) {
            this.owner.mLoadingDialog.dismiss();
        }
        String message = result.getMessage();
        Toast.makeText(this.owner.activity, TextUtils.isEmpty(message)
                ? ResourceUtil.getString("vivo_pay_loading_failed") : message, Toast.LENGTH_SHORT).show();
        if (this.owner.mFrontPayType != 0) {
            this.owner.onPayCancel();
        }
    }
}
