/*
 * Shows the user agreement in a web view. initView asks the server for the agreement's address,
 * onSuccess loads whatever the reply carries, and onFailure loads a fixed fallback page. The page
 * is its own ResponseListener and WebViewCallback, so page start, progress, error and finish
 * events drive the progress bar, which is hidden half a second after loading ends. onDestroy
 * detaches, destroys and nulls the web view, which is why both reply handlers check it first.
 */
package com.vivo.sdkplugin.account.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.HtmlWebView;
import com.vivo.unionsdk.ui.WebViewCallback;

import java.util.HashMap;
import java.util.Map;

/**
 *@Description:用户协议页
 */
public final class UserProtocolPage extends BaseActivity implements ResponseListener, WebViewCallback {

    protected HtmlWebView webView;
    protected ProgressBar progressBar;
    private ImageView backButton;
    private LinearLayout backLayout;
    private Button agreeButton;

    public UserProtocolPage(Activity activity, Map<String, String> intentData) {
        super(activity, intentData);
    }

    @Override
    protected final void initView() {
        super.initView();
        setContentLayout("vivo_user_protocol_layout");
        backButton = (ImageView) findViewByName("titleLeftBtn");
        backLayout = (LinearLayout) findViewByName("titleLeftBtn_layout");
        agreeButton = (Button) findViewByName("vivo_agree_btn");
        webView = (HtmlWebView) findViewByName("web_layer_web");
        webView.setBackListener(this);
        webView.setActivity(activity);
        progressBar = (ProgressBar) findViewByName("web_layer_progress_bar");
        backButton.setOnClickListener(new ProtocolBackClickListener(this));
        backLayout.setOnClickListener(new ProtocolBackLayoutClickListener(this));
        agreeButton.setOnClickListener(new ProtocolAgreeClickListener(this));
        HashMap<String, String> urlParams = new HashMap<String, String>();
        UrlParamUtils.fillGameParams(activity, packageName, urlParams);
        // ProtocolUrlParser turns the reply into the data that onSuccess receives.
        NetRequest.send(activity, 1, Constants.USER_PROTOCOL_URL, urlParams, this, new ProtocolUrlParser(this, activity));
    }

    @Override
    public final void onFailure(ResponseResult responseResult) {
        // The reply can arrive after onDestroy has set the view to null.
        if (webView == null) {
            return;
        }
        // Fallback page used when the address request fails.
        webView.loadUrl("https://download0.sdk-vendor.example/pro/reg_pro_zh_CN.html");
    }

    @Override
    public final void onSuccess(EntityResponse response) {
        if (webView == null) {
            return;
        }
        Object result = response.getData();
        // A null result loads an empty string.
        webView.loadUrl(result == null ? "" : result.toString());
    }

    @Override
    public final void onPageStarted(String url) {
        // Each new page restores full opacity, undoing any earlier fade.
        progressBar.setAlpha(1.0f);
        progressBar.setProgress(0);
    }

    @Override
    public final void onPageFinished() {
        // Waits 500 ms before ProgressHideRunnable runs.
        progressBar.postDelayed(new ProgressHideRunnable(this), 500L);
    }

    @Override
    public final boolean shouldOverrideUrl(String content) {
        return false;
    }

    @Override
    public final void onReceivedError(int errorCode) {
        // An error fills the bar to its maximum so it reads as complete.
        progressBar.setProgress(progressBar.getMax());
    }

    @Override
    public final void onProgressChanged(int progress) {
        progressBar.setProgress(progress);
        // Only shows the bar while loading is incomplete; reaching the maximum does not hide it
        // here.
        if (progress < progressBar.getMax()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void onClose() {
    }

    /** The web view's name for onClose: no page is left to go back to. */
    @Override
    public final void onPageRefresh() {
        onClose();
    }

    @Override
    public final void onFileChooser(ValueCallback value) {
        // Replies null at once, so the file request ends with no file chosen.
        value.onReceiveValue(null);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Clears the activity reference and removes the view from its parent before destroy,
            // then nulls the field so late callbacks skip it.
            webView.setActivity((Activity) null);
            ViewGroup parent = ((ViewGroup) webView.getParent());
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    // Fades the progress bar out once the page has finished loading.
    final void fadeOutProgressBar() {
        // Animates alpha from 1 to 0 over 450 ms, slowing toward the end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "alpha", new float[]{1.0F, 0.0F}).setDuration(450L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }
}
