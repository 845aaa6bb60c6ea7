/*
 * Click handler that ends the deal-record detail screen by calling finish on the detail activity
 * passed to its constructor.
 */
package com.evmerel.payment.dealRecord;

import android.view.View;
import android.view.View.OnClickListener;

final class DealRecordDetailBackListener implements OnClickListener {
	private VivoDealRecordDetailActivity activity;

	DealRecordDetailBackListener(VivoDealRecordDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
