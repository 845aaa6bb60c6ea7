package com.dalrevex.volley;

import java.util.Map;

/**
 * Stand-in for the program's copy of Volley: NetworkResponse under its short name, with the
 * status code, body and headers as a, b and c.
 */
public final class n extends NetworkResponse {
    public final int a;
    public final byte[] b;
    public final Map c;

    n(com.android.volley.NetworkResponse response) {
        super(response);
        this.a = statusCode;
        this.b = data;
        this.c = headers;
    }
}
