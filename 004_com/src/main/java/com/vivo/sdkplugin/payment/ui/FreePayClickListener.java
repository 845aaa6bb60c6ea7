package com.vivo.sdkplugin.payment.ui;

import android.view.View;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.BaseActivity;

import java.util.HashMap;

/**
 * The title menu's no-password payment item: opens its settings (34) with from_flag "1" for
 * request 101, whose result carries "isSign" back, then closes the menu.
 */
final class FreePayClickListener implements View.OnClickListener {
    final BaseActivity owner;

    FreePayClickListener(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        LogUtil.i("PaymentPage", "onClick, freePayBtn has clicked");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from_flag", "1");
        JumpUtils.jumpTo(this.owner.activity, 34, this.owner.packageName, params, 101);
        PayPopups.dismiss(this.owner);
    }
}
