package com.vivo.sdkplugin.account.ui;

import android.view.View;

import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtil;

/**
 * One-key login of OneKeyLoginActivity: with the protocol agreed, the login SMS goes out and the
 * 30-second wait for the server's answer begins.
 */
final class RegisterLayoutClickListener implements View.OnClickListener {
    final OneKeyLoginActivity activity;

    RegisterLayoutClickListener(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.protocolChecked) {
            Toast.makeText(activity.hostActivity, ResourceUtil.getString("vivo_agree_protocol_first"), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.canRetry = false;
        activity.outOfTime = false;
        activity.curTime = 30;
        activity.refreshProcessViews();
        activity.remainTimeView.setText(String.valueOf(activity.curTime));
        activity.handler.postDelayed(activity.countdownRunnable, 1000L);
        activity.requestSystemPhoneNum();
    }
}
