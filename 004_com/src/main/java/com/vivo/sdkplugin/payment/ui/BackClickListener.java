package com.vivo.sdkplugin.payment.ui;

import android.view.View;

import com.vivo.unionsdk.cmd.JumpUtils;

import java.util.HashMap;

/**
 * On SelectChannelActivity, the visitor prompt's commit button: opens the registration page (4)
 * that upgrades the visitor account of this order. On FreePaySettingsActivity, the back button:
 * hands the sign state back and closes the page.
 */
final class BackClickListener implements View.OnClickListener {
    final SelectChannelActivity owner;
    final FreePaySettingsActivity settings;

    BackClickListener(SelectChannelActivity owner) {
        this.owner = owner;
        this.settings = null;
    }

    BackClickListener(FreePaySettingsActivity settings) {
        this.owner = null;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        if (this.settings != null) {
            this.settings.setSignResult();
            this.settings.finishActivity();
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("visitor", "1");
        params.put("openId", this.owner.orderInfo == null ? null : this.owner.orderInfo.getOpenId());
        JumpUtils.jumpTo(this.owner.activity, 4, this.owner.transNo, params);
    }
}
