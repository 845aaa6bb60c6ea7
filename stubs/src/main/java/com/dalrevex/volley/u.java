package com.dalrevex.volley;

import com.android.volley.Cache;
import com.android.volley.Network;

/**
 * Stand-in for the program's copy of Volley: RequestQueue under its short name, the real Volley
 * queue; a(request) is add(request).
 */
public class u extends com.android.volley.RequestQueue {

    u(Cache cache, Network network) {
        super(cache, network);
    }

    public final void a(com.android.volley.Request request) {
        add(request);
    }
}
