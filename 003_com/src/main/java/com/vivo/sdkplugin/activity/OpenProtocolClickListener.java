/*
 * On each tap, opens RegisterProtocolActivity from RegisterActivity's stored context with a plain
 * startActivity, so no result comes back.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OpenProtocolClickListener implements OnClickListener{
	private RegisterActivity activity;

	 OpenProtocolClickListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity.context, RegisterProtocolActivity.class);
		activity.startActivity(intent);
	}

}
