package com.vivo.sdkplugin.account.ui;

import android.view.View;

import com.vivo.unionsdk.cmd.JumpUtils;

/**
 * The protocol link of OneKeyLoginActivity: opens the user protocol; agreeing there (result 1002)
 * ticks the box.
 */
final class ProtocolReadClickListener implements View.OnClickListener {
    final OneKeyLoginActivity activity;

    ProtocolReadClickListener(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        JumpUtils.jumpTo(activity.hostActivity, 24, activity.packageName, null, 0);
    }
}
