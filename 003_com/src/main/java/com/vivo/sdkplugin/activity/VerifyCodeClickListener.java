/*
 * Starts the one-key login when a network exists and the protocol box is checked. It queries
 * old-user status, calls doInBackground(10), swaps the layouts, starts a RegisterCountdownTimer2
 * with 30000 and 1000, and disables interaction.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.net.NetworkUtilities;

final class VerifyCodeClickListener implements View.OnClickListener {

	VerifyCodeClickListener(RegisterOneKeyActivity registeronekeyactivity) {
		this.activity = registeronekeyactivity;
	}

	public final void onClick(View view) {
		int i = NetworkUtilities.getConnectionType(activity);
		// A connection type of 0 goes to showDialogIfNeeded with 100, and the protocol check is skipped.
		if (i == 0) {
			activity.showDialogIfNeeded(100);
		} else {
			if (activity.protocolCheckBox.isChecked()) {
				activity.getIsOldUser();
				activity.doInBackground(10);
				activity.onekeyLoginProcessLayout.setVisibility(View.VISIBLE);
				activity.registerOneKeyLayout.setVisibility(View.GONE);
				activity.loginTimer = new RegisterCountdownTimer2(activity,
						30000L, 1000L);
				activity.loginTimer.start();
				// interactionEnabled is cleared before setViewsEnabled, so that call sees false.
				activity.interactionEnabled = false;
				activity.setViewsEnabled();
			} else {
				// An unchecked box only shows a short toast and changes nothing else.
				Toast.makeText(activity, "您必须同意用户协议方可登录", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	private RegisterOneKeyActivity activity;
}
