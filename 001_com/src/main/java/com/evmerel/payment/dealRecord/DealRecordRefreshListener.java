/*
 * Maps the list's pull gestures to paging: refresh resets pageNum to 1 and re-enables load-more
 * before requesting, while load-more increments pageNum so the query task appends that next page.
 */
package com.evmerel.payment.dealRecord;

final class DealRecordRefreshListener implements VivoFootRefreshListView.VivoPullRefreshListener {
	private VivoDealRecordActivity activity;

	DealRecordRefreshListener(VivoDealRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageNum = 1;
		activity.listView.setPullLoadEnable(true);
		activity.sendDealRequest();
	}

	@Override
	public void onLoadMore() {
		activity.pageNum++;
		activity.sendDealRequest();
	}
}
