/*
 * Dialog key listener for the user info screen. Back or home closes dialog 0 and consumes the key
 * only while currentDialogId is 0. In every other case it returns false, so the dialog handles the
 * key as usual.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

final class UserInfoKeyListener implements DialogInterface.OnKeyListener {

	private VivoUserInfoActivity activity;

	UserInfoKeyListener(VivoUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			Log.d("VivoUserInfoActivity", "onKey,keyCode=" + keyCode
					+ ", curDlgId=" + activity.currentDialogId +" isOnLoading: ");
			if (activity.currentDialogId ==  0) {
				activity.dismissDialogSafely( 0 );
				return true;
			}
		}

		return false;
	}
}
