package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * Shows a search result page: the list takes the place of the categories and keeps asking for
 * pages while more are to come.
 */
final class SuccessResultRunnable implements Runnable {
	private GameInfoMoreListActivity activity;
	private final boolean hasMore;

	SuccessResultRunnable(GameInfoMoreListActivity activity, boolean hasMore) {
		this.activity = activity;
		this.hasMore = hasMore;
	}

	@Override
	public void run() {
		activity.tagLayout.setVisibility(View.GONE);
		activity.categoryView.setVisibility(View.GONE);
		activity.reloadButton.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		activity.adapter.setData(activity.dataList);
		activity.adapter.notifyDataSetChanged();
		activity.listView.setHasMore(hasMore);
	}
}
