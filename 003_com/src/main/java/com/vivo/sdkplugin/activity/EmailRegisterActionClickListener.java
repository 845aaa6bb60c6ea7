/*
 * Click listener holding a RegisterEmailActiviy; each tap on its view calls the static
 * RegisterEmailActiviy.setCancelResult with that activity.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class EmailRegisterActionClickListener implements OnClickListener{
	private RegisterEmailActiviy activity;

	 EmailRegisterActionClickListener(RegisterEmailActiviy emailActivity) {
		activity = emailActivity;
	}

	@Override
	public void onClick(View v) {
		RegisterEmailActiviy.setCancelResult(activity);
	}

}
