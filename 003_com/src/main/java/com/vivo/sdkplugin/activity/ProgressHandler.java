package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * WebChrome's progress (what 55, percent in obj): the loading bar shows it until the page is whole.
 */
final class ProgressHandler extends Handler {
	private AccountAssistWebViewActivity activity;

	ProgressHandler(AccountAssistWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 55) {
			return;
		}
		int progress = (Integer) msg.obj;
		activity.mProgressBar.setProgress(progress);
		activity.mLoadBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
	}
}
