/*
 * Cancel-button handler for a JavaScript confirm dialog: a click cancels the pending JsResult, so
 * confirm() returns false in the page.
 */
package com.vivo.unionsdk.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JsResult;

final class JsConfirmCancelListener implements OnClickListener {
    final JsResult result;

    final HtmlChromeClient chromeClient;

    JsConfirmCancelListener(HtmlChromeClient client, JsResult res) {
        this.chromeClient = client;
        this.result = res;
    }

    @Override
    public final void onClick(View view) {
        result.cancel();
    }
}
