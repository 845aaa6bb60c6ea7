/*
 * Toolbar back button: moves the web view one step back when it exists and has history behind.
 */
package com.vivo.unionsdk.ui;

import android.view.View;

final class WebBackClickListener implements View.OnClickListener {
  final WebViewActivity ref;

  WebBackClickListener(WebViewActivity ref) {
    this.ref = ref;
  }

  @Override
  public void onClick(View v) {
    if (ref.webView != null && ref.webView.canGoBack()) {
      ref.webView.goBack();
    }
  }
}
