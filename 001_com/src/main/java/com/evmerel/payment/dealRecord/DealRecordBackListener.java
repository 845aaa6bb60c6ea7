/*
 * Click handler that closes the deal-record list screen by finishing the activity passed to its
 * constructor.
 */
package com.evmerel.payment.dealRecord;

import android.view.View;
import android.view.View.OnClickListener;

final class DealRecordBackListener implements OnClickListener {
	private VivoDealRecordActivity activity;

	DealRecordBackListener(VivoDealRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
