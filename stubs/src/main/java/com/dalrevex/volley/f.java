package com.dalrevex.volley;

/**
 * Stand-in for the program's copy of Volley: DefaultRetryPolicy under its short name.
 */
public final class f extends DefaultRetryPolicy {

    public f(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
