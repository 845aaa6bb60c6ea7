package com.vivo.sdkplugin.payment.ui;

import android.text.TextUtils;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

/**
 * Hears OnlinePaymentActivity's pay tips request: tips that come before the channels are kept for
 * handleResult to show, later ones show at once. A failure leaves the tips hidden.
 */
final class AccountRequestCallback implements ResponseListener {
    final OnlinePaymentActivity owner;

    AccountRequestCallback(OnlinePaymentActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onDataLoadSucceeded(EntityResponse response) {
        String tips = (String) response.getData();
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        if (this.owner.channelsAvailable) {
            OnlinePaymentActivity.showRestTips(this.owner, tips);
        } else {
            this.owner.mRestTips = tips;
        }
    }

    @Override
    public final void onDataLoadFailed(ResponseResult result) {
        LogUtil.d("OnlinePaymentActivity", "pay tips failed, code = " + result.getCode());
    }
}
