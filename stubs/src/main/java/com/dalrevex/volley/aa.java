package com.dalrevex.volley;

/**
 * Stand-in for the program's copy of Volley: ServerError under its short name (a server error).
 */
public final class aa extends ac {

    aa(com.android.volley.VolleyError error) {
        super(error);
    }
}
