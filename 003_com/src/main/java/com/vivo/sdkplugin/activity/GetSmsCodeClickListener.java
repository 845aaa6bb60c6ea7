package com.vivo.sdkplugin.activity;

import android.view.View;

final class GetSmsCodeClickListener implements View.OnClickListener {
    private PhoneRegisterCommitActivity activity;

    GetSmsCodeClickListener(PhoneRegisterCommitActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // A new one-second resend timer starts only when no request is pending. requestVerifyCode runs
        // on every click.
        if (!this.activity.pendingRequest) {
            PhoneRegisterCommitActivity.resetCountdown(this.activity, 60000L);
            this.activity.resendTimer = new VerifyCodeCountDownTimer2(this.activity, this.activity.countdownMillis, 1000L);
            this.activity.resendTimer.start();
        }
        PhoneRegisterCommitActivity.requestVerifyCode(this.activity);
    }
}
