/*
 * Settings button of the no-network dialog. It dismisses the dialog, then opens the system
 * wireless settings from the feedback screen.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's network settings from the no-network dialog.
 */
final class NetSettingClickListener implements DialogInterface.OnClickListener {
	private UserFeedBackActivity activity;

	NetSettingClickListener(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed first, so it is gone when the user returns from settings.
		dialog.dismiss();
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
