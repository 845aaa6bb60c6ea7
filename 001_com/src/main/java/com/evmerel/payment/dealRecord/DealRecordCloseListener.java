/*
 * Click handler with the same effect as the back handler: a tap finishes the stored deal-record
 * list activity.
 */
package com.evmerel.payment.dealRecord;

import android.view.View;
import android.view.View.OnClickListener;

final class DealRecordCloseListener implements OnClickListener {
	private VivoDealRecordActivity activity;

	DealRecordCloseListener(VivoDealRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
