package com.dalrevex.volley;

import com.android.volley.Cache;

/**
 * Stand-in for the program's copy of Volley: its Response, holding the real Volley response that
 * Request hands back to com.android.volley.
 */
public class Response {
    final com.android.volley.Response<Object> real;

    Response(com.android.volley.Response<Object> real) {
        this.real = real;
    }

    public static Response success(Object result, Cache.Entry cacheEntry) {
        return new Response(com.android.volley.Response.success(result, cacheEntry));
    }

    public static Response error(VolleyError error) {
        return new Response(com.android.volley.Response.<Object>error(error));
    }
}
