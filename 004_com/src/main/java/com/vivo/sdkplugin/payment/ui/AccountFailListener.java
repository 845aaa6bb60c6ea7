package com.vivo.sdkplugin.payment.ui;

import android.view.View;

import com.vivo.unionsdk.LogUtil;

/**
 * The visitor prompt's cancel button on OnlinePaymentActivity: the visitor goes on paying; the
 * prompt closes itself.
 */
final class AccountFailListener implements View.OnClickListener {
    final OnlinePaymentActivity owner;

    AccountFailListener(OnlinePaymentActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        LogUtil.d("OnlinePaymentActivity", "visitor keeps paying, pkg = " + this.owner.mPackage);
    }
}
