/*
 * Opens UserFeedBackActivity and then dismisses findQuePopup, so the popup is closed after the
 * feedback screen is started.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {
	FeedbackClickListener(LoginActivity loginactivity) {
		this.activity = loginactivity;
	}

	public final void onClick(View view) {
			Intent intent = new Intent(activity, UserFeedBackActivity.class);
			activity.startActivity(intent);
			activity.findQuePopup.dismiss();
	}

	private LoginActivity activity;
}
