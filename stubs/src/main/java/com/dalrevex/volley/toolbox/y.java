package com.dalrevex.volley.toolbox;

import android.content.Context;

import com.dalrevex.volley.u;

/**
 * Stand-in for the program's copy of Volley: Volley under its short name; a(context, stack) is
 * newRequestQueue(context, stack).
 */
public final class y {

    public static u a(Context context, HttpStack stack) {
        return Volley.newRequestQueue(context, stack);
    }
}
