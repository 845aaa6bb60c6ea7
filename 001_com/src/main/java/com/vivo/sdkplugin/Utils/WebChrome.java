/*
 * WebView chrome client that reports page-load progress to a Handler and, when built with a
 * Context, answers JavaScript confirm() with its own AlertDialog. Every other callback defers to
 * WebChromeClient, some after logging under the "onJsAlert" tag. Either reference may be absent:
 * with no Handler progress is dropped, and with no Context confirm falls back to WebView's
 * default.
 */
package com.vivo.sdkplugin.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

public class WebChrome extends WebChromeClient {
    
    private Handler handler;
    private Context ctx;
    
    /**
     * Leaves ctx null, so onJsConfirm returns false.
     */
    public WebChrome(Handler hHandler) {
        
    	handler = hHandler;
    }
    
    public WebChrome(Handler hHandler, Context context) {
    	
    	handler = hHandler;
    	ctx = context;
    }
    
    /**
     * Each progress value, 0 to 100 from WebView, is sent as message 55 with the int boxed into an
     * Integer in obj, so the receiver must cast obj to Integer.
     */
    public void onProgressChanged(WebView view, int progress){
        
        /* 改变页面的progress */
        if (null != handler) {
        	
        	// obtainMessage reuses a pooled Message already targeted at this handler, so delivery
        	// happens on the handler's looper.
        	Message pMessage = handler.obtainMessage();
        	
            pMessage.what = 55;
            pMessage.obj = progress;
            handler.sendMessage(pMessage);
        }
    }
    
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url,
            boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        Log.i("onJsAlert", "onShowCustomView");
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        Log.i("onJsAlert", "onHideCustomView");
        super.onHideCustomView();
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog,
            boolean userGesture, Message resultMsg) {
        
        Log.i("onJsAlert", "onCreateWindow");
        // The default returns false, so no new window is opened.
        return super.onCreateWindow(view, dialog, userGesture, resultMsg);
    }

    @Override
    public void onRequestFocus(WebView view) {
        Log.i("onJsAlert", "onRequestFocus");
        super.onRequestFocus(view);
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            JsResult result) {
        
        Log.i("onJsAlert", "view" + view + "url" + url);
        // The default returns false, letting WebView show its own alert dialog.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
            final JsResult result) {
        
        // Returning false hands the confirm back to WebView's built-in handling.
        if (null == ctx){
            return false;
        }
        // Returning true tells WebView that this client owns the result, so confirm or cancel must
        // be called on it or the page's script stays waiting. The buttons get listeners built from
        // this client and the result.
        new AlertDialog.Builder(ctx).setTitle("App Titler").setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsResultConfirmListener(this, result))
                .setNegativeButton(android.R.string.cancel, new JsResultCancelListener(this, result))
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing with Back bypasses both buttons, so cancelling here resolves
                        // the confirm as false instead of leaving it pending.
                        result.cancel();
                    }
                })
                .create().show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
            String defaultValue, JsPromptResult result) {
        // The default returns false, so WebView shows its own prompt dialog.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message,
            JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
            GeolocationPermissions.Callback callback) {
        // The default does nothing with callback, so geolocation is not granted.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public boolean onJsTimeout() {
        return super.onJsTimeout();
    }

    @Deprecated
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // The default returns false, leaving console messages to WebView's own handling.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // The default returns null, so WebView uses its built-in poster.
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        super.getVisitedHistory(callback);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier,
            long currentQuota, long estimatedSize, long totalUsedQuota,
            WebStorage.QuotaUpdater quotaUpdater) {
        super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota,
                estimatedSize, totalUsedQuota, quotaUpdater);
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
            WebStorage.QuotaUpdater quotaUpdater) {
        super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
    }
}
