/*
 * Toolbar forward button: moves the web view one step forward when it exists and has history
 * ahead.
 */
package com.vivo.unionsdk.ui;

import android.view.View;

final class WebForwardClickListener implements View.OnClickListener {
  final WebViewActivity ref;

  WebForwardClickListener(WebViewActivity ref) {
    this.ref = ref;
  }

  @Override
  public void onClick(View v) {
    if (ref.webView != null && ref.webView.canGoForward()) {
      ref.webView.goForward();
    }
  }
}
