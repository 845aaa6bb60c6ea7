/*
 * On a progress report, hides the progress bar, shows the web view and enables the agree button.
 * It does this for any progress value, not only when loading completes.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProtocolWebChromeClient extends WebChromeClient {

    private RegisterProtocolActivity activity;

    ProtocolWebChromeClient(RegisterProtocolActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
        activity.agreeButton.setEnabled(true);
    }
}
