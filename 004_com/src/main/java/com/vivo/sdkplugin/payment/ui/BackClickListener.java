package com.vivo.sdkplugin.payment.ui;

import android.view.View;

import com.vivo.unionsdk.cmd.JumpUtils;

import java.util.HashMap;

/**
 * The visitor prompt's commit button on SelectChannelActivity: opens the registration page (4)
 * that upgrades the visitor account of this order.
 */
final class BackClickListener implements View.OnClickListener {
    final SelectChannelActivity owner;

    BackClickListener(SelectChannelActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("visitor", "1");
        params.put("openId", this.owner.orderInfo == null ? null : this.owner.orderInfo.getOpenId());
        JumpUtils.jumpTo(this.owner.activity, 4, this.owner.transNo, params);
    }
}
