/*
 * A WebView that is always built on the application context rather than the context passed in, and
 * that forwards every scroll change to one optional listener.
 */
package com.vivo.sdkplugin.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class VivoWebView extends WebView {

    public VivoWebView(Context context){
        // The view keeps the application context, not the caller's context such as an Activity.
        super(context.getApplicationContext());
    }

    public VivoWebView(Context context, AttributeSet attrs, int defStyle){
        super(context.getApplicationContext(),attrs,defStyle);
    }

    public VivoWebView(Context context, AttributeSet attrs){
        super(context.getApplicationContext(),attrs);
    }

    private ScrollInterface scrollListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(null != scrollListener){
            scrollListener.onSChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any previous listener; passing null stops forwarding.
     */
    public void setOnCustomScroolChangeListener(ScrollInterface scrollListener){
        this.scrollListener = scrollListener;
    }

    /** Told of every scroll of the web view's content. */
    public interface ScrollInterface {
        void onSChanged(int l, int t, int oldl, int oldt);
    }
}
