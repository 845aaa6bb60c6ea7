/*
 * Click listener whose every tap calls setCancelResult2 on the stored RegisterActivity; the retry
 * listener does the same.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class RegisterBackClickListener2 implements OnClickListener{
	private RegisterActivity activity;

	RegisterBackClickListener2(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onClick(View v) {
		activity.setCancelResult2();
	}

}
