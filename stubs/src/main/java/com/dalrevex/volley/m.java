package com.dalrevex.volley;

/**
 * Stand-in for the program's copy of Volley: NetworkError under its short name (a network error, NoConnectionError included).
 */
public final class m extends ac {

    m(com.android.volley.VolleyError error) {
        super(error);
    }
}
