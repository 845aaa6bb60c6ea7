/*
 * Toolbar refresh button: reloads the page now shown in the web view, if the view still exists.
 */
package com.vivo.unionsdk.ui;

import android.view.View;

final class WebRefreshClickListener implements View.OnClickListener {
  final WebViewActivity ref;

  WebRefreshClickListener(WebViewActivity ref) {
    this.ref = ref;
  }

  @Override
  public void onClick(View v) {
    if (ref.webView != null) {
      ref.webView.reload();
    }
  }
}
