/*
 * Opens the detail screen for a tapped list row: it takes that row's record from the list's
 * adapter and hands it to the detail activity as the "dealItem" extra.
 */
package com.evmerel.payment.dealRecord;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.vivo.sdkplugin.Utils.VivoLog;

final class DealRecordItemClickListener implements OnItemClickListener {
	private VivoDealRecordActivity activity;

	DealRecordItemClickListener(VivoDealRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity.context, VivoDealRecordDetailActivity.class);
		// The record is read through the adapter, not dealRecords, because dealRecords holds only
		// the latest page while the adapter may hold several appended pages.
		MDealRecordInfo info = (MDealRecordInfo) parent.getAdapter().getItem(position);
		VivoLog.e("VivoDealRecordActivity", "position: " + position + " infos: " + activity.dealRecords.size() + " info: " + info);
		intent.putExtra("dealItem", info);
		activity.startActivity(intent);
	}
}
