/*
 * Events that HtmlWebViewClient and HtmlChromeClient pass on through HtmlWebView's backListener;
 * when shouldOverrideUrl returns true, the WebView does not load that URL.
 */
package com.vivo.unionsdk.ui;

import android.webkit.ValueCallback;

/**
 * define the interface of webview callback listener
 */

public interface WebViewCallback {

    public void onPageStarted(String url);

    public void onPageFinished();

    public boolean shouldOverrideUrl(String url);

    public void onReceivedError(int errorCode);

    public void onProgressChanged(int newProgress);

    public void onPageRefresh();

    public void onFileChooser(ValueCallback filePathCallback);
}
