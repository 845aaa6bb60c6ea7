package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * The title's back button leaves the security question screen without saving.
 */
final class TitleLeftClickListener implements View.OnClickListener {
	private BindQuestionActivity activity;

	TitleLeftClickListener(BindQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
