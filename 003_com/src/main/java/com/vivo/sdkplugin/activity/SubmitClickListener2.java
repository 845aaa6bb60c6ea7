package com.vivo.sdkplugin.activity;

import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.MResource;

/**
 * Sends the feedback: the description must not be empty, a contact that is filled in must be
 * valid, and the phone must be online. The upload itself runs on the screen's worker thread.
 */
final class SubmitClickListener2 implements View.OnClickListener {
	private UserFeedBackActivity activity;

	SubmitClickListener2(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isFeedbackEmpty()) {
			activity.feedbackInfoEdit.setError(getString("feedback_format_empty"), activity.error_icon);
			return;
		}
		if (!activity.isContactEmpty() && !activity.isContactValid()) {
			Toast.makeText(activity.appContext, getString("question_feedback_format_wrong"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (activity.checkNetworkAvailable() != 0) {
			Toast.makeText(activity.appContext, getString("vivo_get_data_network_error"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (activity.getCurrentFocus() != null) {
			activity.hideSoftKeyboard();
		}
		activity.startFeedbackUpload();
	}

	private String getString(String name) {
		return activity.getString(MResource.getIdByName(activity.getApplication(), "string", name));
	}
}
