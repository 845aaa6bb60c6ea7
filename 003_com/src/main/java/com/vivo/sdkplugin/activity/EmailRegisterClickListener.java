/*
 * Same behavior as EmailRegisterActionClickListener: each tap on its view calls
 * RegisterEmailActiviy.setCancelResult with the stored activity.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class EmailRegisterClickListener  implements OnClickListener{
	private RegisterEmailActiviy activity;

	 EmailRegisterClickListener(RegisterEmailActiviy emailActivity) {
		activity = emailActivity;
	}

	@Override
	public void onClick(View v) {
		RegisterEmailActiviy.setCancelResult(activity);
	}

}
