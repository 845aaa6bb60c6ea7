/*
 * Countdown used by LoginDialogActivity. Ticks only log. When time runs out it saves event 007,
 * starts sending game info, turns on auto-login, stamps the login start time, cancels the
 * activity's countdown and finishes the activity.
 */
package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.Utils.AdvancedCountdownTimer;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

final class LoginDialogCountdownTimer extends AdvancedCountdownTimer {
    private LoginDialogActivity activity;

    public LoginDialogCountdownTimer(LoginDialogActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override // com.vivo.sdkplugin.Utils.AdvancedCountdownTimer
    public final void onTick(long millisUntilFinished, int percent) {
        VivoLog.i(this.activity.tag, "------onTick------:" + millisUntilFinished + " percent: " + percent);
    }

    @Override // com.vivo.sdkplugin.Utils.AdvancedCountdownTimer
    public final void onFinish() {
        // Every step before finish acts on the activity's context and accountManager, so they run
        // while the activity is still alive.
        FunctionUtils.saveEventValues("007", "1", this.activity.context);
        VivoMakeDiffUtil.startServiceSendGameInfo(this.activity.context);
        this.activity.accountManager.setAutoLogin(true);
        FunctionUtils.setloginStartTime(this.activity.context);
        this.activity.countDownTimer.cancel();
        this.activity.finish();
    }
}
