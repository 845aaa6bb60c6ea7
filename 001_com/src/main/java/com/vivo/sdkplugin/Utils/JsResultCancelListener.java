/*
 * Dialog button listener that cancels the pending JavaScript dialog result, so the page sees a
 * cancel; the WebChrome argument is not kept.
 */
package com.vivo.sdkplugin.Utils;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsResultCancelListener implements DialogInterface.OnClickListener {
    private final JsResult jsResult;
    
    JsResultCancelListener(WebChrome webChrome, JsResult jsResult) {
        this.jsResult = jsResult;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        this.jsResult.cancel();
    }
}
