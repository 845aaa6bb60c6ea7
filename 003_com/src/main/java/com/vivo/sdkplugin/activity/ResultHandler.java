package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The strategy detail's answer: 1 loads the strategy page, which reads the content through the
 * "vivoaccount" script interface; 2 shows the offline page.
 */
final class ResultHandler extends Handler {
	private AccountAssistWebViewActivity activity;

	ResultHandler(AccountAssistWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.mWebView == null) {
			return;
		}
		if (msg.what == 1) {
			activity.mWebView.loadUrl(AccountAssistWebViewActivity.url);
		} else if (msg.what == 2) {
			activity.mWebView.loadUrl("file:///android_asset/offline.html");
		}
	}
}
