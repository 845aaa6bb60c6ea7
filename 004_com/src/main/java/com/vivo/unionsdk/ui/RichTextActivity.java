/*
 * Hosts a JavaScript-enabled WebView that renders an HTML string rather than a URL, with a
 * LoadingController layered over it whose state follows the load. onCreate inflates the layout,
 * binds the controller, wires its retry to RichTextReloadListener and then calls showLoadingState,
 * which passes through reload to loadData. The base loadData only moves the controller to state 1.
 * Content arrives when a subclass calls showHtml or loadHtml.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;

import com.dalrevex.apps.presenter.BasePresenter;
import com.vivo.unionsdk.NetUtils;

import java.util.Map;

public class RichTextActivity extends BaseActivity {
    private WebView webView;
    private LoadingController loadingHolder;

    public RichTextActivity(Activity activity, Map map) {
        super(activity, map);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setContentView("vivo_rich_text_activity");
        this.webView = (WebView) findView("web_layer_web");
        this.loadingHolder = new LoadingController(findView("web_layer_loading_frame"));
        ((BasePresenter) this.loadingHolder).bind((Object) null);
        this.loadingHolder.addReloadListener(new RichTextReloadListener(this));
        this.loadingHolder.setState(0, null);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(PluginState.ON);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
        showLoadingState();
    }

    protected void showLoadingState() {
        reload();
    }

    /** Part 002's names of the loading hook (reload, then loadData); a page may override either. */
    protected void reload() {
        loadData();
    }

    protected void loadData() {
        this.loadingHolder.setState(1, null);
    }

    protected final void showHtml(String html) {
        loadHtml(html);
    }

    protected final void loadHtml(String html) {
        // Null or empty html sets state 2 without touching the WebView.
        if (TextUtils.isEmpty(html)) {
            this.loadingHolder.setState(2, null);
            return;
        }
        RichTextActivity richTextActivity = this;
        String content = html;
        // With no WebView the content is not shown, yet the controller still ends in state 0. With
        // a WebView, a missing network connection also gives state 2, even though the HTML is
        // already in memory.
        if (richTextActivity.webView != null) {
            if (NetUtils.isNetworkAvailable(richTextActivity.activity) && !TextUtils.isEmpty(content)) {
                // A null base URL and a null history URL load the string as a standalone UTF-8
                // HTML document.
                richTextActivity.webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            } else {
                richTextActivity.loadingHolder.setState(2, null);
                return;
            }
        }
        this.loadingHolder.setState(0, null);
    }
}
