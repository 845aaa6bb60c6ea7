package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back closes the sending dialog (the upload goes on in the background); other keys are not
 * handled.
 */
final class ProgressDialogKeyListener implements DialogInterface.OnKeyListener {
	private UserFeedBackActivity activity;

	ProgressDialogKeyListener(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			activity.dismissDialogSafely(0);
			return true;
		}
		return false;
	}
}
