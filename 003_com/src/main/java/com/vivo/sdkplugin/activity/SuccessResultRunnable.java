package com.vivo.sdkplugin.activity;

import android.view.View;

import java.util.ArrayList;

/**
 * Shows a search result page: the list takes the place of the categories and keeps asking for
 * pages while more are to come.
 */
final class SuccessResultRunnable implements Runnable {
	private GameInfoMoreListActivity activity;
	private final boolean hasMore;
	private final ArrayList page;

	SuccessResultRunnable(GameInfoMoreListActivity activity, boolean hasMore, ArrayList page) {
		this.activity = activity;
		this.hasMore = hasMore;
		this.page = page;
	}

	@Override
	public void run() {
		if (activity.loadingMore) {
			activity.loadingMore = false;
			activity.dataList.addAll(page);
		} else {
			activity.dataList = page;
		}
		activity.tagLayout.setVisibility(View.GONE);
		activity.categoryView.setVisibility(View.GONE);
		activity.reloadButton.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		activity.adapter.setData(activity.dataList);
		activity.adapter.notifyDataSetChanged();
		activity.listView.setHasMore(hasMore);
	}
}
