package com.dalrevex.volley;

import com.android.volley.NetworkError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

/**
 * Stand-in for the program's copy of Volley: VolleyError under its short name, with the network
 * response as a. of() turns the real Volley's errors into this package's: m for a network error
 * (no connection), ab for a timeout, aa for a server error (an HTTP status of 400 or more).
 */
public class ac extends VolleyError {
    public final n a = networkResponse == null ? null : new n(networkResponse);

    public ac(String message) {
        super(message);
    }

    public ac(Throwable cause) {
        super(cause);
    }

    ac(com.android.volley.VolleyError error) {
        super(error.networkResponse);
        initCause(error);
    }

    static ac of(com.android.volley.VolleyError error) {
        if (error instanceof NetworkError) {
            return new m(error);
        } else if (error instanceof TimeoutError) {
            return new ab(error);
        } else if (error instanceof ServerError) {
            return new aa(error);
        }
        return new ac(error);
    }
}
