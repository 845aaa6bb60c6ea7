/*
 * Click handler that closes the user info screen by finishing the activity; no result is set here.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class UserInfoCancelClickListener implements View.OnClickListener {

	private VivoUserInfoActivity activity;

	UserInfoCancelClickListener(VivoUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
