package com.dalrevex.volley.toolbox;

/**
 * Stand-in for the program's copy of Volley: its HttpStack, the real Volley one.
 */
public interface HttpStack extends com.android.volley.toolbox.HttpStack {
}
