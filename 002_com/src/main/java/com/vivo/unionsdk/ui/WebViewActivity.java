/*
 * Shows a web page for the session in a web view whose JavaScript can call this object's annotated
 * methods under the name vivoaccount. onCreate picks a layout, builds a four-button toolbar,
 * configures the web view and posts the start URL: the h5_link parameter, or the bundled offline
 * page, with vercode appended. That start URL stays in currentUrl for reloads, while pageUrl
 * follows each page the web view starts; SignKey and jumpTo act only when the two hosts match. Web
 * view callbacks drive the progress bar, nav buttons, link handling and file picking, and account
 * changes resync cookies and notify the page.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalrevex.apps.widgets.MiniGrid;
import com.vivo.md5.Wave;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.AccountStateListener;
import com.vivo.unionsdk.ApkUtil;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.UnionActivityManager;
import com.vivo.unionsdk.UrlUtils;
import com.vivo.unionsdk.UrlUtils2;
import com.vivo.unionsdk.cmd.JumpUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class WebViewActivity extends BasePage implements AccountStateListener, JsInterface, WebViewCallback {
  protected ProgressBar progressBar;
  protected HtmlWebView webView;

  private Handler handler;
  /**
   * Start URL, set once in onCreate; reloads return to it, and its host is the reference for the
   * JavaScript host checks.
   */
  private String currentUrl;
  /**
   * Volatile because web view callbacks write it while JavaScript interface methods, which the
   * WebView runs on a separate thread, read it.
   */
  private volatile String pageUrl;
  private View backButton;
  private View forwardButton;
  private boolean forcePortrait = false;

  private ValueCallback filePathCallback;
  private ValueCallback filePathsCallback;

  public WebViewActivity(Activity activity, Map params) {
    super(activity, params);

    // Main-looper handler, so posted loads run on the UI thread even when requested from
    // JavaScript.
    handler = new Handler(activity.getMainLooper());
    forcePortrait = ApkUtil.parseBoolean(this.params.get("forcePortrait"), false);
  }

  @Override
  protected int getPageType() {
    return 0;
  }

  @Override
  protected void onCreate() {
    super.onCreate();

    // The window resizes for the soft keyboard, keeping focused page inputs in view.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    // The landscape layout is used only when portrait is not forced and the orientation is not
    // portrait; forcePortrait true always gets the portrait layout.
    if (!forcePortrait && orientation != Configuration.ORIENTATION_PORTRAIT) {
      setLayout("vivo_web_layer_land");
    } else {
      setLayout("vivo_web_layer");
    }

    webView = (HtmlWebView) findViewByName("web_layer_web");

    webView.setBackListener(this);
    webView.setActivity(activity);
    // Exposes the @JavascriptInterface methods below to page scripts as the global vivoaccount.
    webView.addJavascriptInterface(this, "vivoaccount");

    progressBar = (ProgressBar) findViewByName("web_layer_progress_bar");

    MiniGrid toolbar = (MiniGrid) findViewByName("web_layer_tool_bar");
    // One column per button added next: back, forward, refresh, home.
    toolbar.setColumnCount(4);

    int itemSize = ResourceUtils.getDimen("vivo_web_tool_bar_item_size");
    ImageView btn = new ImageView(activity);
    btn.setImageDrawable(ResourceUtils.getDrawable("vivo_webview_backward_selector"));
    toolbar.addView(btn, new android.view.ViewGroup.LayoutParams(itemSize, itemSize));
    btn.setOnClickListener(new WebBackClickListener(this));
    backButton = btn;

    btn = new ImageView(activity);
    btn.setImageDrawable(ResourceUtils.getDrawable("vivo_webview_forward_selector"));
    toolbar.addView(btn, new android.view.ViewGroup.LayoutParams(itemSize, itemSize));
    btn.setOnClickListener(new WebForwardClickListener(this));
    forwardButton = btn;

    btn = new ImageView(activity);
    btn.setImageDrawable(ResourceUtils.getDrawable("vivo_webview_refresh_selector"));
    toolbar.addView(btn, new android.view.ViewGroup.LayoutParams(itemSize, itemSize));
    btn.setOnClickListener(new WebRefreshClickListener(this));

    btn = new ImageView(activity);
    btn.setImageDrawable(ResourceUtils.getDrawable("vivo_webview_home_selector"));
    toolbar.addView(btn, new android.view.ViewGroup.LayoutParams(itemSize, itemSize));
    btn.setOnClickListener(new WebHomeClickListener(this));

    updateNavButtons();

    WebSettings settings = webView.getSettings();
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    settings.setBuiltInZoomControls(false);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setJavaScriptEnabled(true);
    settings.setAllowFileAccess(true);
    settings.setSavePassword(false);
    settings.setDefaultTextEncodingName("utf-8");
    settings.setDomStorageEnabled(true);

    settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
    settings.setAppCacheEnabled(true);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      settings.setAllowFileAccessFromFileURLs(true);
    }

    // Cookies are cleared only when UnionActivityManager reports no union activity.
    if (!UnionActivityManager.getInstance().hasUnionActivity()) {
      CookieManager.getInstance().removeAllCookie();
    }

    // Removed again in onDestroy; changes arrive in onAccountStateChanged.
    AccountManager2.getInstance().addAccountStateListener(this);

    String targetUrl = UrlUtils2.urlDecode(params.get("h5_link"));
    if (TextUtils.isEmpty(targetUrl)) {
      targetUrl = "file:///android_asset/vivounionsdk/offline.html";
    }

    // This local map shadows the params field; only vercode is added to the URL.
    Map<String, String> params = new HashMap<String, String>();
    params.put("vercode", ApkUtil.getVersionCode(activity));

    targetUrl = UrlUtils.appendParams(targetUrl, params);
    currentUrl = targetUrl;
    pageUrl = targetUrl;
    if (!TextUtils.isEmpty(targetUrl)) {
      postLoadUrl(currentUrl);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void applyOrientation() {
    // With portrait forced, the activity is locked to portrait, requesting it only when needed,
    // and the base orientation logic is skipped.
    if (forcePortrait) {
      int requestedOrientation = activity.getRequestedOrientation();
      if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }

      return;
    }

    super.applyOrientation();
  }

  /**
   * Loads are posted rather than run directly, so callers on JavaScript threads, such as reload,
   * still load on the UI thread.
   */
  private void postLoadUrl(String url) {
    handler.post(new LoadUrlTask(this, url));
  }

  /**
   * Uses currentUrl, the start URL, not the page now shown.
   */
  void reloadPage() {
    postLoadUrl(currentUrl);
  }

  private void updateNavButtons() {
    if (webView != null) {
      backButton.setEnabled(webView.canGoBack());
      forwardButton.setEnabled(webView.canGoForward());
    }
  }

  @Override
  public boolean onBackPressed() {
    // Consumes back by going one step back in history and returning true; false leaves back
    // handling to the caller. Before leaving, cookies are set for the previous entry, so at index
    // 2 they target entry 1.
    if (webView != null && webView.canGoBack()) {
      if (webView != null) {
        WebBackForwardList history = webView.copyBackForwardList();
        if (history != null) {
          int i = history.getCurrentIndex();
          if (i > 0) {
            WebHistoryItem item = history.getItemAtIndex(i - 1);
            String url = item == null ? null : item.getUrl();
            if (!TextUtils.isEmpty(url)) {
              CookieSyncHelper.setCookies(activity, url, sessionKey);
            }
          }
        }
      }

      webView.goBack();
      return true;
    }
    return false;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Teardown detaches the activity, removes the view from its parent, then destroys it; nulling
    // it turns later LoadUrlTask runs and toolbar clicks into no-ops.
    if (webView != null) {
      webView.setActivity(null);
      ViewGroup parent = (ViewGroup) webView.getParent();
      if (parent != null) {
        parent.removeView(webView);
      }
      webView.removeAllViews();
      webView.destroy();
      webView = null;
    }

    // Pairs with the registration in onCreate, so account changes stop reaching a destroyed page.
    AccountManager2.getInstance().removeAccountStateListener(this);
  }

  @Override
  public void onPageStarted(String url) {
    pageUrl = url;
    // Restores full alpha, since ProgressHideTask fades the bar to 0 after each page.
    progressBar.setAlpha(1);
    progressBar.setProgress(0);
  }

  @Override
  public void onPageFinished() {
    updateNavButtons();

    progressBar.postDelayed(new ProgressHideTask(this), 500);
  }

  @Override
  public boolean shouldOverrideUrl(String url) {
    // Network URLs get session cookies and return false so the web view loads them itself; any
    // other URL returns true and is never loaded here.
    if (URLUtil.isNetworkUrl(url)) {
      CookieSyncHelper.setCookies(activity, url, sessionKey);
      return false;
    }

    Intent intent = null;
    try {
      // A parse failure leaves intent null, so nothing is launched.
      intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
    } catch (URISyntaxException e) {
      Log2.error("WebActivity", "Bad URI " + url + ": " + e.getMessage());
    }

    if (intent != null) {
      // The intent is restricted before launch: browsable category, no explicit component or
      // selector, and no URI read or write grant flags.
      intent.addCategory(Intent.CATEGORY_BROWSABLE);
      intent.setComponent(null);
      // setSelector exists only from API 15.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
        intent.setSelector(null);
      }
      intent.setFlags(intent.getFlags()
          & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
    }

    // Launches only when some activity resolves the intent; start failures are logged and ignored.
    if (intent != null && activity.getPackageManager().resolveActivity(intent, 0) != null) {
      try {
        activity.startActivityIfNeeded(intent, -1);
      } catch (Exception e) {
        Log2.debug("WebActivity", "cannot start activity");
      }
    }

    return true;
  }

  @Override
  public void onReceivedError(int errorCode) {
    Log2.info("WebActivity", "onReceivedError, errorCode = " + errorCode);

    // Any load error replaces the page with the bundled offline page and fills the bar.
    String targetUrl = "file:///android_asset/vivounionsdk/offline.html";
    postLoadUrl(targetUrl);
    progressBar.setProgress(progressBar.getMax());
  }

  @Override
  public void onProgressChanged(int newProgress) {
    progressBar.setProgress(newProgress);
    // Below max the bar is shown; reaching max leaves visibility to the fade after the page
    // finishes.
    if (newProgress < progressBar.getMax()) {
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onPageRefresh() {
    // finish self
    activity.finish();
  }

  @Override
  public void onFileChooser(ValueCallback filePathsCallback) {
    // The single-Uri callback is cleared, so the picked file reaches only the array callback.
    this.filePathCallback = null;
    this.filePathsCallback = filePathsCallback;

    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
    i.addCategory(Intent.CATEGORY_OPENABLE);

    String acceptType = null;
    if (!TextUtils.isEmpty(acceptType)) {
      if (acceptType.contains("image/")) {
        i.setType("image/*");
      } else {
        i.setType(acceptType);
      }
    } else {
      i.setType("*/*");
    }

    Log2.debug("WebActivity", "startPicChoose acceptType:" + acceptType);

    try {
      // Request code 0 is what onActivityResult checks to route the pick back.
      activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 0);
    } catch (Exception e) {
      e.printStackTrace();
      Log2.error("WebActivity", "startPicChoose err", e);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 0) {
      // Cancelled or empty results give null; the array callback gets null or a one-element array,
      // and each callback is cleared so it is answered once.
      Uri result = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
      if (filePathCallback != null) {
        filePathCallback.onReceiveValue(result);
        filePathCallback = null;
      }
      if (filePathsCallback != null) {
        filePathsCallback.onReceiveValue(result == null ? null : new Uri[] { result });
        filePathsCallback = null;
      }
    }
  }

  @Override
  @JavascriptInterface
  public void clipboard(String str) {
    ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    clip.setText(str);
  }

  @Override
  @JavascriptInterface
  public String SignKey(String[] array) {
    String signKey = null;
    // Returns null unless the array is non-empty and the current page's host equals the start
    // URL's host; then Wave.sign runs over a list copy of the array. For example, starting on host
    // A and navigating to host B makes it return null.
    if (array != null && array.length > 0
        && TextUtils.equals(Uri.parse(pageUrl).getHost(), Uri.parse(currentUrl).getHost())) {
      ArrayList<String> si = new ArrayList<String>(Arrays.asList(array));
      signKey = Wave.sign(si);
    }
    return signKey;
  }

  @Override
  @JavascriptInterface
  public void toast(String msg) {
    // Null or empty messages are ignored; others show as a long toast.
    if (TextUtils.isEmpty(msg)) {
      return;
    }

    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
  }

  @Override
  @JavascriptInterface
  public void reload() {
    reloadPage();
  }

  @Override
  @JavascriptInterface
  public void updateGift() {
    // noop
  }

  @Override
  @JavascriptInterface
  public void jumpTo(String uri) {
    if (TextUtils.isEmpty(uri)) {
      Log2.error("WebActivity", "jumpTo, but uri is null!");
      return;
    }
    // Same host check as SignKey: a page on another host cannot trigger jumps, and the request is
    // dropped silently.
    if (!TextUtils.equals(Uri.parse(pageUrl).getHost(), Uri.parse(currentUrl).getHost())) {
      return;
    }

    JumpUtils.jumpTo(activity, uri, sessionKey, null);
  }

  @Override
  public void onAccountStateChanged(String uuid) {
    // Does nothing after onDestroy; otherwise cookies are resynced for the current URL before the
    // page is told.
    if (webView == null) {
      return;
    }
    CookieSyncHelper.setCookies(activity, webView.getUrl(), sessionKey);

    UserInfo ai = AccountManager2.getInstance().getAccountInfo(sessionKey);
    boolean signedIn = ai != null;
    String ssoid = (ai == null ? null : ai.getSsoid());

    // Both values go in single-quoted JavaScript strings: signedIn becomes 'true' or 'false', and
    // a missing account sends ssoid as the text null.
    webView.loadUrl("javascript:onAccountsUpdate('" + signedIn + "')");
    webView.loadUrl("javascript:syncAccountState('" + uuid + "', '" + ssoid + "')");
  }

}
