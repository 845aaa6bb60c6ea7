package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * The title's back control closes the feedback screen.
 */
final class TitleLeftLayoutListener implements View.OnClickListener {
	private UserFeedBackActivity activity;

	TitleLeftLayoutListener(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
