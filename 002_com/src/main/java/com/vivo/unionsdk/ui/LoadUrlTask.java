/*
 * Loads a URL on WebViewActivity's main-thread handler. It does nothing once the web view is gone
 * and shows the bundled offline page when no network is available. It passes URLs that URLUtil
 * rejects to shouldOverrideUrl, and otherwise syncs session cookies for the URL before loading it.
 */
package com.vivo.unionsdk.ui;

import android.webkit.URLUtil;

import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.NetworkUtils;

final class LoadUrlTask implements Runnable {
  final String url;
  final WebViewActivity ref;

  LoadUrlTask(WebViewActivity ref, String url) {
    this.ref = ref;
    this.url = url;
  }

  @Override
  public void run() {
    if (ref.webView == null) {
      return;
    }

    if (!NetworkUtils.isNetworkAvailable(ref.activity)) {
      Log2.info("WebActivity", "Web activity loadUrl, but net is invalid.");
      ref.webView.loadUrl("file:///android_asset/vivounionsdk/offline.html");
      return;
    }

    if (!URLUtil.isValidUrl(url)) {
      ref.shouldOverrideUrl(url);
    } else {
      CookieSyncHelper.setCookies(ref.activity, url, ref.sessionKey);
      ref.webView.loadUrl(url);
      if (Log2.DEBUG) {
        Log2.info("WebActivity", "loadUrl, url = " + url);
      }
    }
  }
}
