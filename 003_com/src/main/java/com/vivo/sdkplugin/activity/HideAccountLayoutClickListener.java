package com.vivo.sdkplugin.activity;

import android.view.View;

final class HideAccountLayoutClickListener implements View.OnClickListener {
	HideAccountLayoutClickListener(LoginActivity loginactivity) {
		this.activity = loginactivity;
	}

	/**
	 * INVISIBLE keeps the layout's space. It is hidden before doTempLogin runs, so the
	 * callback sees it already hidden.
	 */
	public final void onClick(View view) {
		activity.accountLoginLayout.setVisibility(View.INVISIBLE);
		activity.doTempLogin();
	}

	private LoginActivity activity;
}
