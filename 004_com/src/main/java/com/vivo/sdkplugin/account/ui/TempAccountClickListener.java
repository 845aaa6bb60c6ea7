package com.vivo.sdkplugin.account.ui;

import android.view.View;

import com.vivo.sdkplugin.account.AccountUtils;

/**
 * Guest login of OneKeyLoginActivity: a temporary account logs in, its result shown as the first
 * temporary login.
 */
final class TempAccountClickListener implements View.OnClickListener {
    final OneKeyLoginActivity activity;

    TempAccountClickListener(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showLoadingDialog();
        activity.tmpFirstLogin = true;
        AccountUtils.tempLogin2(activity.hostActivity, activity.packageName, activity.tempLoginListener, activity.ssoLoginListener, true);
    }
}
