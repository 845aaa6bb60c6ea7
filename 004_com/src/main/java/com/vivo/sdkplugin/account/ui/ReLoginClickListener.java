package com.vivo.sdkplugin.account.ui;

import android.view.View;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.cmd.JumpUtils;

import java.util.HashMap;

final class ReLoginClickListener implements View.OnClickListener {

    final SubAccountActivity host;

    ReLoginClickListener(SubAccountActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // The current package is marked as logged out before jumping, so the login page shows its
        // form instead of logging the same account back in. lastLoginOpenId is null when
        // there is no current user.
        AccountManager2.getInstance().markLoggedOut(host.packageName);
        HashMap hashMap = new HashMap();
        hashMap.put("lastLoginOpenId", host.userInfo == null ? null : host.userInfo.getId());
        JumpUtils.jumpTo(host.activity, 2, host.packageName, hashMap);
        // The activity finishes only after the jump has been started.
        host.activity.finish();
    }

}
