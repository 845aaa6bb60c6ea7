/*
 * Switches RegisterActivity to e-mail registration: it hides totalLayout, then starts
 * RegisterEmailActiviy for a result with request code 0, passing the activity's visitor value as
 * the visitor extra.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OpenEmailRegisterClickListener implements OnClickListener{
	private RegisterActivity activity;

	 OpenEmailRegisterClickListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onClick(View v) {
		activity.totalLayout.setVisibility(View.INVISIBLE);
		Intent intent = new Intent(activity, RegisterEmailActiviy.class);
		intent.putExtra("visitor", activity.visitor);
		activity.startActivityForResult(intent, 0);
	}

}
