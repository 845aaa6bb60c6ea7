package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * A strategy request failed: the search screen (or the category part of it, for the helper)
 * gives way to a "tap to retry" tip.
 */
final class FailedResultRunnable implements Runnable {
	private GameInfoMoreListActivity activity;
	private InfoMoreListHelper helper;

	FailedResultRunnable(GameInfoMoreListActivity activity) {
		this.activity = activity;
	}

	FailedResultRunnable(InfoMoreListHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		if (activity != null) {
			activity.loadingMore = false;
			activity.listView.setVisibility(View.GONE);
			activity.tagLayout.setVisibility(View.GONE);
			activity.categoryView.setVisibility(View.GONE);
			showRetry(activity.reloadButton);
			return;
		}
		if (helper.progressDialog != null) {
			helper.progressDialog.dismiss();
		}
		helper.contentView.setVisibility(View.GONE);
		helper.tagLayout.setVisibility(View.GONE);
		showRetry(helper.tipView);
	}

	private static void showRetry(android.widget.TextView tip) {
		tip.setText("无法连接网络，请点击重试");
		tip.setVisibility(View.VISIBLE);
		tip.setClickable(true);
	}
}
