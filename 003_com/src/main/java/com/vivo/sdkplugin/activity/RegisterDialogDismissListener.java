package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class RegisterDialogDismissListener implements android.content.DialogInterface.OnDismissListener {

	RegisterDialogDismissListener(RegisterOneKeyActivity registeronekeyactivity) {
		this.activity = registeronekeyactivity;
	}

	public final void onDismiss(DialogInterface dialoginterface) {
		// Every dismissal passes -1 to access$3300.
		RegisterOneKeyActivity.access$3300(activity, -1);
	}

	private RegisterOneKeyActivity activity;
}
