/*
 * A countdown that shows the seconds left on the one-key screen. When it ends, it marks manual
 * login done and opens the ordinary registration screen unless interaction is already enabled.
 * Both callbacks return at once if the activity is finishing, so a closing screen isn't updated.
 */
package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.Utils.AdvancedCountdownTimer;
import com.vivo.sdkplugin.Utils.VivoLog;

final class RegisterCountdownTimer2 extends AdvancedCountdownTimer {

    private RegisterOneKeyActivity activity;

    public RegisterCountdownTimer2(RegisterOneKeyActivity activity, long millisInFuture,
                                   long countDownInterval) {
        // The timer is always 30 000 ms in 1 000 ms ticks; the millisInFuture and
        // countDownInterval arguments are not passed on.
        super(30 * 1000, 1 * 1000);
        this.activity = activity;
        activity.remainTimeText.setText(30 + "");
    }

    public final void onTick(long millisUntilFinished, int percent) {
        if (activity.isFinishing()) {
            VivoLog.e("RegisterOneKeyActivity", "---------页面finish了，定时器不能onTick了-----------");
            return;
        }
        VivoLog.i("RegisterOneKeyActivity", "millisUntilFinished: " + millisUntilFinished
                + "percent: " + percent);
        // Integer division drops the fraction: 29 500 ms left shows "29".
        int leftTime = (int) (millisUntilFinished / 1000);
        activity.remainTimeText.setText(String.valueOf(leftTime));
    }

    public final void onFinish() {
        if (activity.isFinishing()) {
            VivoLog.e("RegisterOneKeyActivity", "---------页面finish了，定时器不能onFinish了-----------");
            return;
        }
        VivoLog.i("RegisterOneKeyActivity", "---------onFinish()------requestSucess: -: " + activity.interactionEnabled);
        // Set whatever interactionEnabled is. From then on, failure codes 51 and 404 in
        // RegisterOneKeyHandler report failure instead of retrying.
        activity.manualLoginDone = true;
        if (!activity.interactionEnabled) {
            activity.turnToRegisterActivity();
        }
    }
}
