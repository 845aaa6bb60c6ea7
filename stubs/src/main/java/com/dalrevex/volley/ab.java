package com.dalrevex.volley;

/**
 * Stand-in for the program's copy of Volley: TimeoutError under its short name (a timeout).
 */
public final class ab extends ac {

    ab(com.android.volley.VolleyError error) {
        super(error);
    }
}
