/*
 * Web view client for an HtmlWebView. It passes page start, page finish and load errors to the
 * view's backListener and lets that listener decide which URLs to intercept.
 */
package com.vivo.unionsdk.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.Log2;

final class HtmlWebViewClient extends WebViewClient {
    final HtmlWebView webView;

    HtmlWebViewClient(HtmlWebView view) {
        super();
        this.webView = view;
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (Log2.isDebug) {
            Log2.debug("HtmlWebView", "shouldOverrideUrlLoading, url = " + url);
        }

        // Null, mailto: and tel: URLs are intercepted and nothing is opened; for example, tel:123
        // returns true. Other URLs go to the listener, and with no listener the WebView loads them
        // itself.
        if (url == null) {
            return true;
        }

        if (url.startsWith("mailto:") || url.startsWith("tel:")) {
            return true;
        } else {
            if (webView.backListener != null) {
                return webView.backListener.shouldOverrideUrl(url);
            }
        }
        return false;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        // The listener gets only the error code, before the default handling runs.
        if (webView.backListener != null)
            webView.backListener.onReceivedError(errorCode);

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    // reject connections whose certificate does not validate
    public final void onReceivedSslError(WebView view,
            SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public final void onPageStarted(WebView view, String url,
            Bitmap favicon) {
        // In both page callbacks super runs first, and only then is the listener told.
        super.onPageStarted(view, url, favicon);
        if (webView.backListener != null)
            webView.backListener.onPageStarted(url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView.backListener != null)
            webView.backListener.onPageFinished();
    }
}
