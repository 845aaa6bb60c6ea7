package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * Once the no-network dialog is gone no dialog is recorded as showing.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
	private UserFeedBackActivity activity;

	DialogDismissListener(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.resetDialogId(100);
	}
}
