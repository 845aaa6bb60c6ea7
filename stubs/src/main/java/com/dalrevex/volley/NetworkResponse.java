package com.dalrevex.volley;

import java.util.Map;

/**
 * Stand-in for the program's copy of Volley: its NetworkResponse, a real Volley one that also
 * carries the headers as d, the field the program reads them from.
 */
public class NetworkResponse extends com.android.volley.NetworkResponse {
    public final Map d;

    NetworkResponse(com.android.volley.NetworkResponse response) {
        super(response.statusCode, response.data, response.headers, response.notModified, response.networkTimeMs);
        this.d = response.headers;
    }
}
