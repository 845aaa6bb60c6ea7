/*
 * Chrome client for an HtmlWebView. It passes progress and file-chooser requests to the view's
 * backListener and denies every geolocation prompt. JavaScript alert and confirm boxes are shown
 * as ConfirmDialogs whose buttons resolve the pending JsResult. When the view has no activity,
 * alerts and confirms fall back to the WebView's own handling.
 */
package com.vivo.unionsdk.ui;

import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HtmlChromeClient extends WebChromeClient {
    final HtmlWebView webView;

    HtmlChromeClient(HtmlWebView view) {
        super();
        this.webView = view;
    }

    public final void onGeolocationPermissionsShowPrompt(String origin,
            android.webkit.GeolocationPermissions.Callback callback) {
        // Denies access and does not retain the decision, so the page is asked again next time.
        callback.invoke(origin, false, false);
    }

    public final void onProgressChanged(WebView view,
            int newProgress) {
        if (webView.backListener != null)
            webView.backListener.onProgressChanged(newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    public final boolean onShowFileChooser(WebView view,
            ValueCallback filePathCallback,
            android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
        if (webView.backListener != null)
            webView.backListener.onFileChooser(filePathCallback);
        // Returning true tells the WebView that the listener owns filePathCallback and must call
        // it; with no listener, false lets the WebView cancel the request.
        return webView.backListener != null;
    }

    public final boolean onJsAlert(WebView view, String url,
            String message, JsResult result) {
        if (webView.activity == null)
            return false;

        // launch window
        ConfirmDialog dialog = new ConfirmDialog(webView.activity);
        dialog.setDialogTitle("App Titler");
        dialog.setMessage(message);
        dialog.setPositiveButton(webView.activity.getResources().getString(
                android.R.string.ok), new JsAlertClickListener(this, result));
        dialog.show();
        // Returning true keeps the page's alert() waiting until the OK button confirms the result.
        return true;
    }

    public final boolean onJsConfirm(WebView view, String url,
            String message, JsResult result) {
        if (webView.activity == null)
            return false;

        // launch window
        ConfirmDialog dialog = new ConfirmDialog(webView.activity);
        dialog.setDialogTitle("App Titler");
        dialog.setMessage(message);
        dialog.setPositiveButton(webView.activity.getResources().getString(
                android.R.string.ok), new JsConfirmOkListener(this, result));

        // Cancel makes confirm() return false in the page, and OK makes it return true.
        dialog.setNegativeButton(
                webView.activity.getResources().getString(
                        android.R.string.cancel),
                new JsConfirmCancelListener(this, result));
        dialog.show();
        return true;
    }
}
