package com.vivo.sdkplugin.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Links open in the same view; a finished page hides the loading bar. */
final class PageViewClient extends WebViewClient {
	private AccountAssistWebViewActivity activity;

	PageViewClient(AccountAssistWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.mLoadBar.setVisibility(View.GONE);
	}
}
