package com.dalrevex.volley.toolbox;

import android.graphics.Bitmap;

import com.dalrevex.volley.x;

/**
 * Stand-in for the program's copy of Volley: ImageRequest under its short name, the real Volley
 * one at full size, handing the bitmap to the listener x.
 */
public final class u extends com.android.volley.toolbox.ImageRequest {

    public u(String url, x listener, Bitmap.Config config) {
        super(url, listener::a, 0, 0, config, null);
    }
}
