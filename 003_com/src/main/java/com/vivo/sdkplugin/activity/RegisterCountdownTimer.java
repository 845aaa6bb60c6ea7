/*
 * A countdown that calls turnToGame on the owning RegisterOneKeyActivity when it finishes. Each
 * tick only logs the remaining value and the percent.
 */
package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.Utils.AdvancedCountdownTimer;
import com.vivo.sdkplugin.Utils.VivoLog;

final class RegisterCountdownTimer extends AdvancedCountdownTimer {

	public RegisterCountdownTimer(RegisterOneKeyActivity registeronekeyactivity, long l, long l1) {
		// Passes the fixed values 0x7d0 (2000) and 1000 to the superclass.
		super(0x7d0L, 1000L);
		activity = registeronekeyactivity;
	}

	public final void onFinish() {
		activity.turnToGame();
	}

	public final void onTick(long l, int i) {
		VivoLog.i("RegisterOneKeyActivity", (new StringBuilder())
							  .append("------onTick------:").append(l)
							  .append(" percent: ").append(i).toString());
	}

	private RegisterOneKeyActivity activity;
}
