/*
 * Timer task that sets its JCardActivity's submitting field to false each time it runs.
 */
package com.evmerel.payment;

import java.util.TimerTask;

final class ResetSubmitTask extends TimerTask {
	private JCardActivity activity;

	ResetSubmitTask(JCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.submitting = false;
	}
}
