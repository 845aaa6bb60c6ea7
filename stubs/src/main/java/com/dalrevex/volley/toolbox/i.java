package com.dalrevex.volley.toolbox;

import com.android.volley.Cache;
import com.dalrevex.volley.n;

import java.util.Map;

/**
 * Stand-in for the program's copy of Volley: HttpHeaderParser under its short name; a(headers,
 * charset) is parseCharset(), a(response) is parseCacheHeaders().
 */
public final class i extends HttpHeaderParser {

    public static String a(Map headers, String defaultCharset) {
        return parseCharset(headers, defaultCharset);
    }

    public static Cache.Entry a(n response) {
        return parseCacheHeaders(response);
    }
}
