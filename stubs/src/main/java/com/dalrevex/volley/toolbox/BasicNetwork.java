package com.dalrevex.volley.toolbox;

/**
 * Stand-in for the program's copy of Volley: its BasicNetwork, the real Volley one.
 */
public final class BasicNetwork extends com.android.volley.toolbox.BasicNetwork {

    public BasicNetwork(HttpStack stack) {
        super(stack);
    }
}
