/*
 * OK-button handler for a JavaScript confirm dialog: a click confirms the pending JsResult, so
 * confirm() returns true in the page.
 */
package com.vivo.unionsdk.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JsResult;

final class JsConfirmOkListener implements OnClickListener {
    final JsResult result;

    final HtmlChromeClient chromeClient;

    JsConfirmOkListener(HtmlChromeClient client, JsResult res) {
        this.chromeClient = client;
        this.result = res;
    }

    @Override
    public final void onClick(View view) {
        result.confirm();
    }
}
