/*
 * On every progress callback, not only at completion, hides the details page's progress view and
 * shows the web view, so the first update already reveals the page.
 */
package com.evmerel.payment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView加载事件监听器
 *
 */
final class DetailsWebChromeClient extends WebChromeClient {

	private PaymentDetailsActivity activity;

	DetailsWebChromeClient(PaymentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onProgressChanged(WebView view, int newProgress) {
		activity.progressView.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
	}
}
