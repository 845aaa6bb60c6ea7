package com.dalrevex.volley;

/**
 * Stand-in for the program's copy of Volley: its DefaultRetryPolicy, the real Volley one.
 */
public class DefaultRetryPolicy extends com.android.volley.DefaultRetryPolicy {

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
