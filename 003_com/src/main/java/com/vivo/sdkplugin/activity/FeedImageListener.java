package com.vivo.sdkplugin.activity;

import android.net.Uri;

import com.vivo.sdkplugin.adapter.MyFeedPicAdapter;

/**
 * A deleted image leaves the upload set and the row, and the count is shown again.
 */
final class FeedImageListener implements MyFeedPicAdapter.OnFeedImageListener {
	private UserFeedBackActivity activity;

	FeedImageListener(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDeleteItem(int position, Uri uri) {
		activity.thumbnailMap.remove(uri);
		activity.screenshotGrid.removeData(position);
		activity.refreshImageCount();
	}
}
