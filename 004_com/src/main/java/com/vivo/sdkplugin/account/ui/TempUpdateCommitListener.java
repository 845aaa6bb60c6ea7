package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Upgrade button of the temporary-account dialog of SubAccountActivity: the account is registered
 * (upgraded) on the register page, and the sub-account page closes.
 */
final class TempUpdateCommitListener implements View.OnClickListener {
    final SubAccountActivity host;

    TempUpdateCommitListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        java.util.HashMap params = new java.util.HashMap();
        params.put("openId", host.userInfo == null ? null : host.userInfo.getId());
        com.vivo.unionsdk.cmd.JumpUtils.jumpTo(host.activity, 4, host.packageName, params);
        host.activity.finish();
    }
}
