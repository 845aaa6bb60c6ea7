/*
 * Broadcast receiver that turns close-system-dialogs broadcasts into home-key callbacks on the
 * activity. The intent's reason extra selects the callback. The home-key value calls
 * onHomeKeyShortPress and the recent-apps value calls onHomeKeyLongPress. Either one fires only
 * when VivoMakeDiffUtil.isUnionAPK reports true for the context.
 */
package com.vivo.sdkplugin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

final class HomeKeyReceiver extends BroadcastReceiver {

	private VivoBaseActvitiy activity;
	private String reasonKey = "reason";
	private String homeKeyValue = "homekey";
	private String recentAppsValue = "recentapps";

	HomeKeyReceiver(VivoBaseActvitiy activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A broadcast with another action, or with a reason that matches neither value, ends
		// without any callback.
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent
					.getStringExtra(reasonKey);
			if (TextUtils.equals(reason, homeKeyValue)) {
				VivoLog.e("VivoBaseActvitiy",
						"------按了home键--------");
				if (VivoMakeDiffUtil.isUnionAPK(context)) {
					activity.onHomeKeyShortPress();
				}

			} else if (TextUtils.equals(reason, recentAppsValue)) {
				VivoLog.e("VivoBaseActvitiy",
						"------长按了home键--------");
				if (VivoMakeDiffUtil.isUnionAPK(context)) {
					activity.onHomeKeyLongPress();
				}
			}
		}
	}
}
