package com.vivo.sdkplugin.account.ui;

import java.util.HashMap;

import com.vivo.unionsdk.cmd.JumpUtils;

/**
 * The "logging in" dialog of OneKeyLoginActivity: switching account stops the pending login and
 * opens the account login form; back is the page's back.
 */
final class DialogResultCallback implements SwitchAccountListener {
    final OneKeyLoginActivity activity;

    DialogResultCallback(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwitchClicked() {
        activity.markFinished();
        if (activity.loginNowDialog != null && !activity.hostActivity.isFinishing()) {
            activity.loginNowDialog.dismiss();
        }
        HashMap params = new HashMap();
        params.put("requestNotAutoLogin", "true");
        JumpUtils.jumpTo(activity.hostActivity, 2, activity.packageName, params);
        activity.hostActivity.finish();
    }

    @Override
    public final void onBack() {
        activity.onBackPressed();
    }
}
