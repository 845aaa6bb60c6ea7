package com.vivo.sdkplugin.activity;

import java.util.List;

/**
 * Hands a loaded page to the fragment's handler (message 3), which adds it to the list. The
 * fragment's own first page takes the place of the rows it was handed to show until then (the
 * "all" list's first page, which came with the tags). A further page may be asked for afterwards.
 */
final class SuccessPostRunnable implements Runnable {
	private InfoMoreListFragment fragment;
	private final boolean hasMore;
	private final Object data;

	SuccessPostRunnable(InfoMoreListFragment fragment, boolean hasMore, Object data) {
		this.fragment = fragment;
		this.hasMore = hasMore;
		this.data = data;
	}

	@Override
	public void run() {
		fragment.unusedFlag = false;
		fragment.hasMore = hasMore;
		fragment.listView.setHasMore(hasMore);
		if (fragment.pageIndex == 1) {
			fragment.dataList.clear();
		}
		fragment.pendingData = (List) data;
		// at once on this (the main) thread: the list never holds rows that its adapter has not announced
		fragment.getHandler().dispatchMessage(
				fragment.getHandler().obtainMessage(InfoMoreListFragment.MESSAGE_DATA_READY));
	}
}
