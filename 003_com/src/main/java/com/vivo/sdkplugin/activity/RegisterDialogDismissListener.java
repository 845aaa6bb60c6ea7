/*
 * Listens for a dialog dismissal and writes -1 into RegisterOneKeyActivity's curDialogId; the
 * DialogInterface argument is not read.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class RegisterDialogDismissListener implements android.content.DialogInterface.OnDismissListener {

	RegisterDialogDismissListener(RegisterOneKeyActivity registeronekeyactivity) {
		this.activity = registeronekeyactivity;
	}

	public final void onDismiss(DialogInterface dialoginterface) {
		// Every dismissal resets curDialogId to -1.
		activity.curDialogId = -1;
	}

	private RegisterOneKeyActivity activity;
}
