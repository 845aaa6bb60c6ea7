package com.evmerel.payment;

import java.util.TimerTask;

/**
 * 复位提交标志
 *
 */
final class ResetSubmitFlagTask extends TimerTask {

	/**
	 * Runs on the Timer thread and clears autoPay on the owner's activity.
	 */
	private RechargeSubmitClickListener owner;

	ResetSubmitFlagTask(RechargeSubmitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.activity.autoPay = false;
	}

}
