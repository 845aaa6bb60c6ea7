/*
 * Acts on the load result on the looper of the thread that created it. Code 2 renders the fetched
 * text as HTML in the web view. Code 3 hides the progress bar and shows the retry button. These
 * are the codes ProtocolHttpResponse sends to the activity's callbackHandler.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

final class ProtocolContentHandler extends Handler {

    protected ProtocolContentHandler(RegisterProtocolActivity activity) {
        this.activity = activity;
    }

    private RegisterProtocolActivity activity;

    public final void handleMessage(Message msg) {
        // msg.obj is read for both codes, so each sender must attach a String.
        String result = (String) msg.obj;
        Log.d("RegisterProtocolActivity", "load result is " + result);
        switch (msg.what) {
            case 2:
                activity.webView.getSettings().setDefaultTextEncodingName("utf-8");
                // A null base URL with an explicit UTF-8 encoding loads the HTML string directly,
                // without any page address.
                activity.webView.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);
                Log.d("RegisterProtocolActivity", "mProtocalContentView.loadDataWithBaseURL");
                break;
            case 3:
                // For code 3 the error text is only logged; the user sees just the retry button.
                activity.progressBar.setVisibility(View.GONE);
                activity.retryButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
