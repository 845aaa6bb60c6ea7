package com.vivo.sdkplugin.activity;

import java.util.List;

/**
 * Hands a loaded page to the fragment's handler (message 3), which adds it to the list. A further
 * page may be asked for again afterwards.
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
		fragment.pendingData = (List) data;
		fragment.getHandler().sendEmptyMessage(InfoMoreListFragment.MESSAGE_DATA_READY);
	}
}
