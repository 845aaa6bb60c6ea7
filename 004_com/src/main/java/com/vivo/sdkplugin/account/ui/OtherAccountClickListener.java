package com.vivo.sdkplugin.account.ui;

import android.view.View;

import com.vivo.unionsdk.cmd.JumpUtils;

import java.util.HashMap;

/**
 * Other account of OneKeyLoginActivity: the account login form, without auto login; this page
 * closes.
 */
final class OtherAccountClickListener implements View.OnClickListener {
    final OneKeyLoginActivity activity;

    OtherAccountClickListener(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HashMap params = new HashMap();
        params.put("requestNotAutoLogin", "true");
        JumpUtils.jumpTo(activity.hostActivity, 2, activity.packageName, params);
        activity.hostActivity.finish();
    }
}
