/*
 * Reacts to commit results on the user info screen, dismissing dialog 0 for every message. Message
 * 21 shows the success text, returns the stored name and ID as mUserName and mUserID with
 * RESULT_OK, and finishes. Message 22 only dismisses the dialog.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UserInfoResultHandler extends Handler {

	private VivoUserInfoActivity activity;

	UserInfoResultHandler(VivoUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissDialogSafely(0);
		switch (msg.what) {
		case 21: {
			activity.dismissDialogSafely(0);
			Toast.makeText(activity.context,
					activity.findStringByName("vivo_user_info_commit_success"),
					Toast.LENGTH_SHORT).show();
			Intent data = new Intent();
					data.putExtra("mUserName", activity.userName);
					data.putExtra("mUserID", activity.userIdCard);
		 	activity.setResult(Activity.RESULT_OK, data);
		    activity.finish();
			
	        }
			// 继续执行下一分支
		case 22: {
			activity.dismissDialogSafely(0);
			break;
		}
		default:
			break;
		}
	}
}
