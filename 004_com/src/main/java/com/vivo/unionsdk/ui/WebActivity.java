/*
 * Runs an in-app browser page. It has a WebView, a four-button toolbar (back, forward, refresh,
 * home), a progress bar, a JavaScript bridge registered on this object, and cookie and account
 * syncing for the client package. onCreate builds the home URL from the h5_link parameter, or a
 * bundled offline page, plus a vercode parameter, and posts the load to the main thread through
 * handler. The WebView reports back through the WebViewCallback methods. These track pageUrl,
 * drive the progress bar and button states, set cookies before network navigations and hand other
 * URLs to external activities. The bridge methods that sign data or jump elsewhere only act while
 * pageUrl and homeUrl share a host. The class registers as an account listener in onCreate and
 * unregisters in onDestroy, where the WebView is also detached and destroyed.
 */
package com.vivo.unionsdk.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalrevex.apps.widgets.MiniGrid;
import com.vivo.sdkplugin.account.AccountListener;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkSession;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.cmd.JumpUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class WebActivity extends BaseActivity implements AccountListener, JsInterface, WebViewCallback {
    /**
     * Built once in onCreate with vercode appended. reloadPage reloads it, and the bridge host
     * checks compare against it.
     */
    private String homeUrl;
    /**
     * Written in onPageStart on the UI thread and read by the bridge methods, which run on a
     * WebView background thread. volatile makes each new value visible to them.
     */
    private volatile String pageUrl;
    private View backButton;
    private View forwardButton;
    protected HtmlWebView webView;
    protected ProgressBar progressBar;
    /**
     * Pending file-chooser callbacks. Each is answered once in onActivityResult and then cleared,
     * so a later result cannot reach it.
     */
    private ValueCallback fileCallback;
    private ValueCallback filesCallback;
    /**
     * Bound to the main looper, so URL loads requested from bridge methods such as reload still
     * run on the UI thread.
     */
    private Handler handler;
    private boolean forcePortrait = false;

    public WebActivity(Activity activity, Map map) {
        super(activity, map);
        this.handler = new Handler(activity.getMainLooper());
        // Read from the string parameter forcePortrait, with false as the default passed to
        // parseBoolean.
        this.forcePortrait = SdkUtils.parseBoolean((String) params.get("forcePortrait"), false);
    }

    @Override
    protected final int getThemeType() {
        return 0;
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        // 16: SOFT_INPUT_ADJUST_RESIZE
        getWindow().setSoftInputMode(16);
        // forcePortrait picks the portrait layout regardless of the current orientation. Otherwise
        // the inherited orientation value decides.
        if (this.forcePortrait || orientation == 1) {
            setContentView("vivo_web_layer");
        } else {
            setContentView("vivo_web_layer_land");
        }
        this.webView = (HtmlWebView) findView("web_layer_web");
        this.webView.setCallback((WebViewCallback) this);
        this.webView.setActivity(this.activity);
        this.webView.addJavascriptInterface(this, "vivoaccount");
        this.progressBar = (ProgressBar) findView("web_layer_progress_bar");
        // Four columns match the four buttons added below. Each button is a square sized by the
        // toolbar item dimension.
        MiniGrid miniGrid = (MiniGrid) findView("web_layer_tool_bar");
        miniGrid.setColumnCount(4);
        int itemSize = ResourceUtil.getDimension("vivo_web_tool_bar_item_size");
        ImageView imageView = new ImageView(this.activity);
        imageView.setImageDrawable(ResourceUtil.getDrawable("vivo_webview_backward_selector"));
        miniGrid.addView(imageView, new LayoutParams(itemSize, itemSize));
        imageView.setOnClickListener(new BackClickListener(this));
        // Back and forward are kept so updateNavigationButtons can enable them from the WebView
        // history. Refresh and home are never disabled here.
        this.backButton = imageView;
        imageView = new ImageView(this.activity);
        imageView.setImageDrawable(ResourceUtil.getDrawable("vivo_webview_forward_selector"));
        miniGrid.addView(imageView, new LayoutParams(itemSize, itemSize));
        imageView.setOnClickListener(new ForwardClickListener(this));
        this.forwardButton = imageView;
        imageView = new ImageView(this.activity);
        imageView.setImageDrawable(ResourceUtil.getDrawable("vivo_webview_refresh_selector"));
        miniGrid.addView(imageView, new LayoutParams(itemSize, itemSize));
        imageView.setOnClickListener(new RefreshClickListener(this));
        imageView = new ImageView(this.activity);
        imageView.setImageDrawable(ResourceUtil.getDrawable("vivo_webview_home_selector"));
        miniGrid.addView(imageView, new LayoutParams(itemSize, itemSize));
        imageView.setOnClickListener(new HomeClickListener(this));
        // Runs while the history is still empty, so back and forward start out disabled.
        updateNavigationButtons();
        WebSettings settings = this.webView.getSettings();
        // -1 is LOAD_DEFAULT, the normal cache policy.
        settings.setCacheMode(-1);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(this.activity.getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        // setAllowFileAccessFromFileURLs exists from API 16, so older devices skip it.
        if (VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(true);
        }
        // Cookies left from earlier use are removed whenever the current SdkSession is not valid.
        if (!SdkSession.getInstance().isValid()) {
            CookieManager.getInstance().removeAllCookie();
        }
        AccountManager2.getInstance().addAccountStateListener((AccountListener) this);
        // An empty result from Constants.getUrl for the h5_link parameter falls back to the
        // bundled offline page.
        String url = Constants.getUrl((String) params.get("h5_link"));
        if (TextUtils.isEmpty(url)) {
            url = "file:///android_asset/vivounionsdk/offline.html";
        }
        Map hashMap = new HashMap();
        hashMap.put("vercode", SdkUtils.getVersionCode((Context) this.activity));
        // vercode is appended before the URL is stored, so homeUrl and the first pageUrl both
        // carry it.
        url = UrlParamUtils.appendParams(url, hashMap);
        this.homeUrl = url;
        this.pageUrl = url;
        if (!TextUtils.isEmpty(url)) {
            loadUrlOnUi(url);
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    private void loadUrlOnUi(String url) {
        // Posting instead of loading directly lets callers on any thread, such as the bridge, ask
        // for a load. LoadUrlTask then runs on the main looper.
        this.handler.post(new LoadUrlTask(this, url));
    }

    final void reloadPage() {
        // Loads the home URL, not the current page. reloadWebView is the variant that reloads
        // whatever page is showing.
        loadUrlOnUi(this.homeUrl);
    }

    private void updateNavigationButtons() {
        // Guard for callbacks arriving after onDestroy has set webView to null.
        if (this.webView != null) {
            this.backButton.setEnabled(this.webView.canGoBack());
            this.forwardButton.setEnabled(this.webView.canGoForward());
        }
    }

    @Override
    public final boolean onBackPressed() {
        // false tells the caller the press was not handled here because there is no page to go
        // back to. true means the WebView consumed it.
        if (this.webView == null || !this.webView.canGoBack()) {
            return false;
        }
        if (this.webView != null) {
            String url;
            // Before going back, WebCookieHelper.setCookies is called for the URL of the previous
            // history entry. For example, at index 2 the entry at index 1 is used, and at index 0
            // no cookies are set.
            WebBackForwardList copyBackForwardList = this.webView.copyBackForwardList();
            if (copyBackForwardList != null) {
                int currentIndex = copyBackForwardList.getCurrentIndex();
                if (currentIndex > 0) {
                    WebHistoryItem itemAtIndex = copyBackForwardList.getItemAtIndex(currentIndex - 1);
                    if (itemAtIndex == null) {
                        url = null;
                    } else {
                        url = itemAtIndex.getUrl();
                    }
                    if (!TextUtils.isEmpty(url)) {
                        WebCookieHelper.setCookies(this.activity, url, this.clientPackage);
                    }
                }
            }
        }
        this.webView.goBack();
        return true;
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // The WebView is unhooked from the activity, removed from its parent and then destroyed.
        // The field is set to null, so updateNavigationButtons, onAccountStateChanged and
        // reloadWebView become no-ops.
        if (this.webView != null) {
            this.webView.setActivity((Activity) null);
            ViewParent parent = this.webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.webView);
            }
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
        // Pairs with addAccountStateListener in onCreate.
        AccountManager2.getInstance().removeAccountStateListener((AccountListener) this);
    }

    @Override
    public final void onPageStart(String url) {
        // pageUrl follows every navigation, so the bridge host checks compare the page actually
        // showing rather than the home page.
        this.pageUrl = url;
        this.progressBar.setAlpha(1.0f);
        this.progressBar.setProgress(0);
    }

    @Override
    public final void onPageFinish() {
        updateNavigationButtons();
        // HideProgressTask runs 500 ms later on the progress bar's thread. onPageStart restores
        // alpha 1 and progress 0 for the next page.
        this.progressBar.postDelayed(new HideProgressTask(this), 500);
    }

    @Override
    public final boolean shouldOverrideUrl(String url) {
        Intent intent;
        // http and https URLs stay in the WebView (false) after cookies are set for them. Every
        // other scheme is consumed here (true), whether or not an app handles it.
        if (URLUtil.isNetworkUrl(url)) {
            WebCookieHelper.setCookies(this.activity, url, this.clientPackage);
            return false;
        }
        Throwable th = null;
        try {
            // Flag 1 is URI_INTENT_SCHEME, so intent: URLs are parsed into full Intents. Other
            // schemes become a VIEW intent for the URI.
            intent = Intent.parseUri(url, 1);
        } catch (URISyntaxException e) {
            intent = null;
            th = e;
        }
        if (th != null) {
            LogUtil.error("WebActivity", "Bad URI " + url + ": " + th.getMessage());
        }
        // Adding CATEGORY_BROWSABLE and clearing component and selector limits the launch to
        // activities that accept browsable implicit intents, rather than a component named in the
        // URL.
        if (intent != null) {
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
        }
        // Only intents that resolve are started. startActivityIfNeeded with request code -1
        // expects no result, and any failure is only logged.
        if (intent != null && this.activity.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                this.activity.startActivityIfNeeded(intent, -1);
            } catch (Exception e2) {
                LogUtil.debug("WebActivity", "cannot start activity");
            }
        }
        return true;
    }

    @Override
    public final void onLoadError(int errorCode) {
        LogUtil.info("WebActivity", "onReceivedError, errorCode = " + errorCode);
        // The offline page is loaded through the same posted path as normal loads, and the bar is
        // filled to its maximum.
        loadUrlOnUi("file:///android_asset/vivounionsdk/offline.html");
        this.progressBar.setProgress(this.progressBar.getMax());
    }

    @Override
    public final void onProgress(int progress) {
        this.progressBar.setProgress(progress);
        // The bar is only made visible for partial progress. At or above the maximum it keeps its
        // current visibility.
        if (progress < this.progressBar.getMax()) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClose() {
        this.activity.finish();
    }

    @Override
    public final void onFileChooser(ValueCallback filePathCallback) {
        // A new request clears any pending single-file callback, so onActivityResult only answers
        // the array-form callback given here.
        this.fileCallback = null;
        this.filesCallback = filePathCallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        String acceptType = null;
        if (TextUtils.isEmpty(acceptType)) {
            intent.setType("*/*");
        } else if (acceptType.contains("image/")) {
            intent.setType("image/*");
        } else {
            intent.setType(acceptType);
        }
        LogUtil.debug("WebActivity", "startPicChoose acceptType:" + acceptType);
        try {
            // Request code 0 matches the check in onActivityResult. If no chooser can start, the
            // error is logged and filesCallback stays set.
            this.activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 0);
        } catch (Exception e) {
            Exception exception = e;
            e.printStackTrace();
            LogUtil.error("WebActivity", "startPicChoose err", exception);
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            // -1 is RESULT_OK. A cancelled pick or a null data Intent delivers null to the
            // callbacks. A picked Uri is wrapped in a one-element array for the multi-file form.
            Uri uri = (resultCode != -1 || data == null) ? null : data.getData();
            if (this.fileCallback != null) {
                this.fileCallback.onReceiveValue(uri);
                this.fileCallback = null;
            }
            if (this.filesCallback != null) {
                this.filesCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                this.filesCallback = null;
            }
        }
    }

    @Override
    @JavascriptInterface
    public final void clipboard(String text) {
        ((ClipboardManager) this.activity.getSystemService("clipboard")).setText(text);
    }

    @Override
    @JavascriptInterface
    public final String SignKey(String[] values) {
        return (values == null || values.length <= 0
                || !TextUtils.equals(Uri.parse(this.pageUrl).getHost(), Uri.parse(this.homeUrl).getHost()))
                ? null : Wave.sign(new ArrayList(Arrays.asList(values)));
    }

    @Override
    @JavascriptInterface
    public final void toast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    @JavascriptInterface
    public final void reload() {
        // Goes back to the home URL through the posted load, so the call is valid from the
        // bridge's background thread.
        reloadPage();
    }

    @Override
    @JavascriptInterface
    public final void updateGift() {
    }

    @Override
    @JavascriptInterface
    public final void jumpTo(String uri) {
        if (TextUtils.isEmpty(uri)) {
            LogUtil.error("WebActivity", "jumpTo, but uri is null!");
            return;
        }
        // Same host check as SignKey, so a page that has moved to another host makes no jump.
        // Jumps carry union_origin 114 to JumpUtils.
        if (!TextUtils.equals(Uri.parse(this.pageUrl).getHost(), Uri.parse(this.homeUrl).getHost())) {
            return;
        }
        Map hashMap = new HashMap();
        hashMap.put("union_origin", "114");
        JumpUtils.jumpTo(this.activity, uri, this.clientPackage, hashMap);
    }

    @Override
    public final void onAccountStateChanged(String state) {
        // Refreshes cookies for the current URL, then calls two page functions. onAccountsUpdate
        // receives 'true' or 'false' for whether the client has an account, and syncAccountState
        // receives the state and account id. With no account the id is null and is written as
        // text, e.g. javascript:syncAccountState('s', 'null').
        if (this.webView != null) {
            WebCookieHelper.setCookies(this.activity, this.webView.getUrl(), this.clientPackage);
            UserInfo accountByClient = AccountManager2.getInstance().getAccountByClient(this.clientPackage);
            String accountId = accountByClient == null ? null : accountByClient.getAccountId();
            this.webView.loadUrl(new StringBuilder("javascript:onAccountsUpdate('").append(accountByClient != null).append("')").toString());
            this.webView.loadUrl(new StringBuilder("javascript:syncAccountState('").append(state).append("', '").append(accountId).append("')").toString());
        }
    }

    @Override
    protected final void applyOrientation() {
        // forcePortrait replaces the inherited orientation handling. 1 is
        // SCREEN_ORIENTATION_PORTRAIT, and it is only requested when not already set.
        if (this.forcePortrait) {
            if (this.activity.getRequestedOrientation() != 1) {
                this.activity.setRequestedOrientation(1);
            }
            return;
        }
        super.applyOrientation();
    }

    final void reloadWebView() {
        if (this.webView != null) {
            this.webView.reload();
        }
    }

    // Fades the progress bar out once the page has finished loading
    final void fadeOutProgressBar() {
        // Animates alpha from 1 to 0 over 450 ms with deceleration. The bar stays in the layout,
        // and onPageStart sets alpha back to 1.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.progressBar, "alpha", new float[]{1.0f, 0.0f}).setDuration(450L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }
}
