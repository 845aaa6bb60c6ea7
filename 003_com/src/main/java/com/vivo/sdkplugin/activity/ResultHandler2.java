package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.MResource;

/**
 * Results for the feedback screen, on the main thread: 2 upload done (the screen closes), 3 upload
 * failed, 4 the online service text (obj) arrived.
 */
final class ResultHandler2 extends Handler {
	private UserFeedBackActivity activity;

	ResultHandler2(UserFeedBackActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.dismissDialogSafely(0);
			toast("vivo_feedback_success");
			activity.finish();
			break;
		case 3:
			activity.dismissDialogSafely(0);
			toast("vivo_feedback_failed");
			break;
		case 4:
			activity.tv_for_senConversation_msg.setText((String) msg.obj);
			break;
		default:
			break;
		}
	}

	private void toast(String name) {
		Toast.makeText(activity.appContext, activity.getString(MResource.getIdByName(
				activity.appContext, "string", name)), Toast.LENGTH_SHORT).show();
	}
}
