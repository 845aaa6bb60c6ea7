/*
 * A WebView that hides the soft keyboard once a touch moves past a slop distance, can swallow the
 * rest of that gesture, and skips back over history entries whose original URL contains
 * "text/html". The constructor builds on the application context and installs an HtmlChromeClient
 * and an HtmlWebViewClient tied to this view. goBack() and goBackOrForward() call
 * handleBackNavigation() after moving. That method may step back again or, at the start of
 * history, call backListener.onPageRefresh(). onMeasure() forces the measured size to the raw spec
 * sizes.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

public class HtmlWebView extends WebView {
    Context activity;
    WebViewCallback backListener;

    private HtmlChromeClient chromeClient;
    private float touchDownY = 0.0F;
    private float touchDownX;
    private float touchSlop = 0.0F;
    private Gate touchInterceptor;
    private InputMethodManager inputMethodManager;
    private boolean intercepting = false;
    private boolean consumed = false;

    public HtmlWebView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HtmlWebView(Context context, AttributeSet attrs, int defStyle) {
        // The application context is passed to super; an Activity is kept separately in the
        // activity field through setActivity().
        super(context.getApplicationContext(), attrs, defStyle);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        float density = getContext().getResources().getDisplayMetrics().density;
        // 6 dp in pixels, e.g. 18 px at density 3.0.
        touchSlop = 6.0F * density;

        this.chromeClient = new HtmlChromeClient(this);
        this.setWebChromeClient(this.chromeClient);
        this.setWebViewClient(new HtmlWebViewClient(this));
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void goBack() {
        super.goBack();
        this.handleBackNavigation(-1);
    }

    @Override
    public void goBackOrForward(int steps) {
        super.goBackOrForward(steps);
        this.handleBackNavigation(steps);
    }

    private void handleBackNavigation(int steps) {
        // Only backward steps are checked; forward moves are left alone.
        if (steps < 0) {
            boolean isMyError = false;

            WebBackForwardList list = this.copyBackForwardList();
            if (list != null) {
                WebHistoryItem item = list.getCurrentItem();
                if (item != null) {
                    String url = item.getOriginalUrl();
                    if (url != null && url.contains("text/html")) {//当前记录是直接以text/html数据加载的页面
                        isMyError = true;
                    }
                }
            }

            if (isMyError) {
                // goBack() calls this method again with -1, so a run of such entries is skipped
                // one at a time until a normal page is reached or history runs out.
                if (this.canGoBack()) {//还可以后退，再后退一下
                    this.goBack();
                } else if (this.backListener != null) {//不可以，调用回调
                    this.backListener.onPageRefresh();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                intercepting = false;
                consumed = false;
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if ((Math.abs(event.getX() - touchDownX) >= touchSlop) ||
                        (Math.abs(event.getY() - touchDownY) >= touchSlop)) {//TouchSlop判定
                    if (inputMethodManager == null) {
                        // Looked up lazily on the first move past the slop, then reused.
                        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    if (!intercepting) {//隐藏软键盘
                        // Becomes true only if the keyboard was actually hidden, so the gesture is
                        // swallowed only when a keyboard was showing; while false, later moves try
                        // again.
                        intercepting = inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
                    }
                    // Once set, this flag stays true for the rest of the gesture.
                    if (!consumed && touchInterceptor != null && touchInterceptor.isAvailable()) {//没有消耗，自定义判定
                        consumed = true;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Both flags are cleared when the gesture ends, so the next ACTION_DOWN starts
                // fresh.
                intercepting = false;
                consumed = false;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                intercepting = false;
                consumed = false;
                break;
            }
        }
        // Once either flag is set, all later events of the gesture, the final UP included, are
        // returned as handled without reaching the WebView.
        if (intercepting || consumed) {//被拦截了，或者被消费了，不再交给WebView处理
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Scroll changes are not passed on to the WebView superclass.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The size from super is replaced by the spec sizes whatever the mode, e.g. AT_MOST
        // 1080x1920 measures 1080x1920 even for wrap_content.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        this.setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    public final void setBackListener(WebViewCallback backListener) {
        this.backListener = backListener;
    }
}
