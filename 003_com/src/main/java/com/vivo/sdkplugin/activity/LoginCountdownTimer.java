/*
 * Countdown that runs for 2000 ms with 1000 ms ticks, logging each tick and calling
 * turnToLoginDialog() on the activity when it ends.
 */
package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.Utils.AdvancedCountdownTimer;
import com.vivo.sdkplugin.Utils.VivoLog;

final class LoginCountdownTimer extends AdvancedCountdownTimer {
  private LoginActivity activity;
  
  public LoginCountdownTimer(LoginActivity paramLoginActivity, long paramLong1, long paramLong2) {
    // The duration and interval are fixed here, whatever long values the constructor receives.
    super(2000L, 1000L);
    this.activity = paramLoginActivity;
  }
  
  @Override
  public final void onFinish() {
    this.activity.turnToLoginDialog();
  }
  
  @Override
  public final void onTick(long paramLong, int paramInt) {
    VivoLog.i("PLUGIN_LoginActivity", "------onTick------:" + paramLong + " percent: " + paramInt);
  }
}
