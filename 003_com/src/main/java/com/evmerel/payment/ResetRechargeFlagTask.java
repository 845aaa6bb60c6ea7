package com.evmerel.payment;

import java.util.TimerTask;

/**
 * 复位充值提交标志
 *
 */
final class ResetRechargeFlagTask extends TimerTask {

	/**
	 * Clears autoPay like ResetSubmitFlagTask, but holds the activity directly.
	 */
	private RechargeChoiceActivity activity;

	ResetRechargeFlagTask(RechargeChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.autoPay = false;
	}

}
