package com.dalrevex.volley;

import com.android.volley.Cache;

/**
 * Stand-in for the program's copy of Volley: Response under its short name; a(result, entry) is
 * success(), a(error) is error().
 */
public final class v extends Response {

    private v(Response response) {
        super(response.real);
    }

    public static v a(Object result, Cache.Entry cacheEntry) {
        return new v(success(result, cacheEntry));
    }

    public static v a(ac error) {
        return new v(error(error));
    }
}
