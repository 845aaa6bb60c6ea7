package com.dalrevex.volley.toolbox;

/**
 * Stand-in for the program's copy of Volley: its HttpHeaderParser, the real Volley one.
 */
public class HttpHeaderParser extends com.android.volley.toolbox.HttpHeaderParser {
}
