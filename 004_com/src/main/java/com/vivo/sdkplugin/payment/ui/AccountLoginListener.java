package com.vivo.sdkplugin.payment.ui;

import android.view.View;

import com.vivo.unionsdk.cmd.JumpUtils;

import java.util.HashMap;

/**
 * The visitor prompt's commit button on OnlinePaymentActivity: opens the registration page (4)
 * that upgrades the visitor account of this order.
 */
final class AccountLoginListener implements View.OnClickListener {
    final OnlinePaymentActivity owner;

    AccountLoginListener(OnlinePaymentActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("visitor", "1");
        params.put("openId", this.owner.mOrderInfo.getOpenId());
        JumpUtils.jumpTo(this.owner.mContext, 4, this.owner.mPackage, params);
    }
}
