package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Retry does the same as back: it calls setCancelResult2.
 */
final class RegisterRetryClickListener2 implements OnClickListener{
	private RegisterActivity activity;

	RegisterRetryClickListener2(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onClick(View v) {
		activity.setCancelResult2();
	}

}
