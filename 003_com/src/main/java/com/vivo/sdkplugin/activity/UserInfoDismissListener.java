/*
 * Resets the current dialog id to -1 whenever the dialog is dismissed, so the key listener no
 * longer treats dialog 0 as showing.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class UserInfoDismissListener implements DialogInterface.OnDismissListener {

	private VivoUserInfoActivity activity;

	UserInfoDismissListener(VivoUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		VivoUserInfoActivity.resetDialogId(activity, -1);
	}

}
