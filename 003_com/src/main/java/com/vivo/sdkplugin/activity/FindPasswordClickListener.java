/*
 * Starts FindPasswordActivity for a result with request code 1, so its answer returns to
 * LoginActivity's result callback under that code.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

final class FindPasswordClickListener implements View.OnClickListener {
	FindPasswordClickListener(LoginActivity loginactivity) {
		this.activity = loginactivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, FindPasswordActivity.class);
		activity.startActivityForResult(intent, 1);

	}

	private LoginActivity activity;
}
