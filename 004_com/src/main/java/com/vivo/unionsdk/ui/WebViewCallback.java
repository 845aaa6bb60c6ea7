/*
 * Events a WebView host is told of: page start and finish, url overrides, load errors, progress,
 * close, file chooser.
 */
package com.vivo.unionsdk.ui;

import android.net.Uri;
import android.webkit.ValueCallback;

public interface WebViewCallback {
  void onPageStart(String url);

  void onPageFinish();

  boolean shouldOverrideUrl(String url);

  void onLoadError(int errorCode);

  void onProgress(int progress);

  void onClose();

  void onFileChooser(ValueCallback<Uri> fileChooser);
}
