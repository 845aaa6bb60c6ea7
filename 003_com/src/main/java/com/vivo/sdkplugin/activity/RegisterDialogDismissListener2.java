/*
 * When a dialog it is set on is dismissed, resets RegisterActivity's current dialog id to -1
 * through the static resetCurDlgId helper.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

final class RegisterDialogDismissListener2 implements OnDismissListener{
	private RegisterActivity activity;

	RegisterDialogDismissListener2(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		RegisterActivity.resetCurDlgId(activity, -1);

	}
}
