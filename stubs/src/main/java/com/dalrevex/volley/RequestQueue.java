package com.dalrevex.volley;

import com.android.volley.Cache;
import com.android.volley.Network;

/**
 * Stand-in for the program's copy of Volley: its RequestQueue as toolbox.Volley builds it; the
 * byte argument is unused, a() is start(). It delivers on the main looper.
 */
public final class RequestQueue extends u {

    public RequestQueue(Cache cache, Network network, byte unused) {
        super(cache, network);
    }

    public void a() {
        start();
    }
}
