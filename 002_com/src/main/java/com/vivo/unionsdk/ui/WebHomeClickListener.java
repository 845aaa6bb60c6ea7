/*
 * Toolbar home button: reloads the activity's starting URL, not the page now shown.
 */
package com.vivo.unionsdk.ui;

import android.view.View;

final class WebHomeClickListener implements View.OnClickListener {
  final WebViewActivity ref;

  WebHomeClickListener(WebViewActivity ref) {
    this.ref = ref;
  }

  @Override
  public void onClick(View v) {
    ref.reloadPage();
  }
}
