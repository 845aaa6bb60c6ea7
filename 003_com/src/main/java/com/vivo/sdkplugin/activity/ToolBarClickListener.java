/*
 * Tells the four portrait tool bar layouts apart by comparing the clicked view's identity with the
 * activity's fields.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.view.View.OnClickListener;

/** The tool bar: back, forward, refresh, and home (the page the activity opened with). */
final class ToolBarClickListener implements OnClickListener {
	private AccountAssistWebViewActivity activity;

	ToolBarClickListener(AccountAssistWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Back and forward are checked first, so a tap with no history does nothing.
		if (v == activity.mWebviewbackwardportraitlayout) {
			if (activity.mWebView.canGoBack()) {
				activity.mWebView.goBack();
			}
		} else if (v == activity.mWebviewforwardportraitlayout) {
			if (activity.mWebView.canGoForward()) {
				activity.mWebView.goForward();
			}
		} else if (v == activity.mWebviewrefreshportraitlayout) {
			activity.mWebView.reload();
		} else if (v == activity.mWebviewhomeportraitlayout) {
			// Home loads the static url field, the same one ResultHandler loads on message 1.
			activity.mWebView.loadUrl(AccountAssistWebViewActivity.url);
		}
	}
}
