/*
 * Second click handler for the detail screen; like the detail back handler, a tap simply finishes
 * the stored detail activity.
 */
package com.evmerel.payment.dealRecord;

import android.view.View;
import android.view.View.OnClickListener;

final class DealRecordDetailCloseListener implements OnClickListener {
	private VivoDealRecordDetailActivity activity;

	DealRecordDetailCloseListener(VivoDealRecordDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
