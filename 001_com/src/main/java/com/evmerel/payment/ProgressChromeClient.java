/*
 * Swaps the loading indicator for the web view on the payment details screen.
 */
package com.evmerel.payment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {
    private PaymentDetailsActivity activity;

    ProgressChromeClient(PaymentDetailsActivity paramPaymentDetailsActivity) {
        this.activity = paramPaymentDetailsActivity;
    }

    /**
     * Fires on the first progress report of any value, so the page is shown while it is still
     * loading, not only once it reaches 100.
     */
    public final void onProgressChanged(WebView paramWebView, int paramInt) {
        this.activity.progressView.setVisibility(View.GONE);
        this.activity.webView.setVisibility(View.VISIBLE);
    }
}
