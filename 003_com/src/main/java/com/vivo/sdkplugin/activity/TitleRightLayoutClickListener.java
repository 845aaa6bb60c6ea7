package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

/** The title's close control: the page ends and the game is back in front. */
final class TitleRightLayoutClickListener implements OnClickListener {
	private AccountAssistWebViewActivity activity;

	TitleRightLayoutClickListener(AccountAssistWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
