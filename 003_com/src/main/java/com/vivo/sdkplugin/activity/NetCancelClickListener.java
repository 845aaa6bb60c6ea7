/*
 * Dismisses the no-network dialog when its cancel button is pressed; the activity it is given is
 * not kept.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * Closes the no-network dialog.
 */
final class NetCancelClickListener implements DialogInterface.OnClickListener {

	NetCancelClickListener(UserFeedBackActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
