/*
 * Finishes the AccountPersonalCenterActivity given at construction when a broadcast with action
 * "vivo_action_finish" arrives; null intents and intents without an action are ignored.
 */
package com.vivo.sdkplugin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class FinishReceiver extends BroadcastReceiver {
	private AccountPersonalCenterActivity activity;

	FinishReceiver(AccountPersonalCenterActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		if ((intent == null) || (TextUtils.isEmpty(intent.getAction()))
				|| (TextUtils.isEmpty(intent.getAction())))
			return;
		intent.getAction();
		if (intent.getAction().equals("vivo_action_finish"))
			activity.finish();
	}
}
