package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * Once the no-network dialog is gone no dialog is recorded as showing.
 */
final class VerifyDialogDismissListener implements DialogInterface.OnDismissListener {
	private VerifyPhoneNumActivity activity;

	VerifyDialogDismissListener(VerifyPhoneNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		VerifyPhoneNumActivity.resetDialogId(activity, 100);
	}
}
