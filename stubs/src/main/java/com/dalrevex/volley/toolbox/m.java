package com.dalrevex.volley.toolbox;

import com.dalrevex.volley.u;

/**
 * Stand-in for the program's copy of Volley: ImageLoader under its short name, the real Volley
 * one.
 */
public final class m extends com.android.volley.toolbox.ImageLoader {

    public m(u queue, r cache) {
        super(queue, cache);
    }
}
