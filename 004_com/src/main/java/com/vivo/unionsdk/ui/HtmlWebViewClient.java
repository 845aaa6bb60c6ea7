/*
 * Forwards a WebView's navigation, load error and page start/finish events to the HtmlWebView's
 * callback. It checks the callback for null on each event, so a view without one still loads
 * normally. SSL errors never reach the callback and instead stop the load.
 */
package com.vivo.unionsdk.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.LogUtil;

final class HtmlWebViewClient extends WebViewClient {
  /**
   * Owning view; its callback field is read afresh on every event, so a callback set or cleared
   * later takes effect at once.
   */
  final HtmlWebView webView;

  HtmlWebViewClient(HtmlWebView webView) {
    this.webView = webView;
  }

  public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
    if (LogUtil.isDebug) {
      LogUtil.debug("HtmlWebView", "shouldOverrideUrlLoading, url = " + url);
    }
    // Returning true for a null url tells the WebView to load nothing.
    if (url == null) {
      return true;
    } else {
      // mailto: and tel: links are swallowed instead of being loaded.
      if (url.startsWith("mailto:") || url.startsWith("tel:")) {
        return true;
      } else if (this.webView.callback != null) {
        return this.webView.callback.shouldOverrideUrl(url);
      }

      // With no callback, false lets the WebView load the url itself.
      return false;
    }
  }

  @Override
  public final void onReceivedError(WebView webView, int errorCode, String description,
      String failingUrl) {
    if (this.webView.callback != null) {
      this.webView.callback.onLoadError(errorCode);
    }

    super.onReceivedError(webView, errorCode, description, failingUrl);
  }

  public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
    // Any SSL error cancels the load rather than proceeding.
    handler.cancel();
  }

  @Override
  public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
    super.onPageStarted(webView, url, favicon);
    if (this.webView.callback != null) {
      this.webView.callback.onPageStart(url);
    }
  }

  @Override
  public final void onPageFinished(WebView webView, String url) {
    super.onPageFinished(webView, url);
    if (this.webView.callback != null) {
      this.webView.callback.onPageFinish();
    }
  }
}
