package com.dalrevex.volley.toolbox;

import android.graphics.Bitmap;

/**
 * Stand-in for the program's copy of Volley: ImageLoader.ImageCache under its short name;
 * a(url) is getBitmap(url), a(url, bitmap) is putBitmap(url, bitmap).
 */
public interface r extends com.android.volley.toolbox.ImageLoader.ImageCache {

    Bitmap a(String url);

    void a(String url, Bitmap bitmap);

    @Override
    default Bitmap getBitmap(String url) {
        return a(url);
    }

    @Override
    default void putBitmap(String url, Bitmap bitmap) {
        a(url, bitmap);
    }
}
