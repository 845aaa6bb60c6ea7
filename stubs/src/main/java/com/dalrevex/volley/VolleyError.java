package com.dalrevex.volley;

/**
 * Stand-in for the program's copy of Volley: its VolleyError, a real Volley error, so that it
 * travels through com.android.volley's delivery.
 */
public class VolleyError extends com.android.volley.VolleyError {

    VolleyError(String message) {
        super(message);
    }

    VolleyError(Throwable cause) {
        super(cause);
    }

    VolleyError(com.android.volley.NetworkResponse response) {
        super(response);
    }
}
