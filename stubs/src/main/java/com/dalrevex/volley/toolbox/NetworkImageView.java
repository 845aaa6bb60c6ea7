package com.dalrevex.volley.toolbox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the program's copy of Volley: its NetworkImageView, the real Volley one, with the
 * short names the program calls: a(url, loader) is setImageUrl(); b(name) and a(name) set the
 * default and the error image by drawable name.
 */
public final class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(String url, m loader) {
        setImageUrl(url, loader);
    }

    public void b(String drawableName) {
        setDefaultImageResId(drawableId(drawableName));
    }

    public void a(String drawableName) {
        setErrorImageResId(drawableId(drawableName));
    }

    private int drawableId(String name) {
        return getResources().getIdentifier(name, "drawable", getContext().getPackageName());
    }
}
