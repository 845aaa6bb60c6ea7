package com.vivo.sdkplugin.account.ui;

import android.view.View;

import com.vivo.unionsdk.cmd.JumpUtils;

import java.util.HashMap;

/**
 * Upgrade button of OneKeyLoginActivity's temporary-account dialog: the account is upgraded on
 * the register page, and this page closes.
 */
final class SwitchLoginClickListener implements View.OnClickListener {
    final OneKeyLoginActivity activity;

    SwitchLoginClickListener(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HashMap params = new HashMap();
        params.put("openId", activity.userInfo == null ? null : activity.userInfo.getId());
        JumpUtils.jumpTo(activity.hostActivity, 4, activity.packageName, params);
        activity.hostActivity.finish();
    }
}
