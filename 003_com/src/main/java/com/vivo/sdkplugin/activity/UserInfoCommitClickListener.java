/*
 * Validates the user info form on commit. Only when both fields pass does it call
 * commitInBackground with 23, the message code UserInfoHandler answers by calling commitUserInfo.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.VivoUserInfoCheckUtil;

final class UserInfoCommitClickListener implements View.OnClickListener {

	private VivoUserInfoActivity activity;

	UserInfoCommitClickListener(VivoUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// The trimmed values are stored on the activity first, so they stay even when validation
		// fails, and on success they go into the result intent.
		activity.userName = activity.userNameEdit.getText().toString().trim();
		activity.userIdCard = activity.userIdEdit.getText().toString().trim();

		// The checks run in order and stop at the first failure, so a bad name shows its toast
		// without the ID being checked.
		if (!VivoUserInfoCheckUtil.checkUserName(activity.userName)) {
			Toast.makeText(activity.context,
					activity.findStringByName("vivo_user_info_name_error"),
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (!VivoUserInfoCheckUtil.checkUserID(activity.userIdCard)) {
			Toast.makeText(activity.context,
					activity.findStringByName("vivo_user_info_id_error"),
					Toast.LENGTH_SHORT).show();
			return;
		}

		VivoUserInfoActivity.commitInBackground(activity, 23);
	}

}
