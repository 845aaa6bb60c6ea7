package com.dalrevex.volley.toolbox;

import org.apache.http.client.HttpClient;

/**
 * Stand-in for the program's copy of Volley: its HttpClientStack, the real Volley one (used only
 * below API level 9).
 */
public final class HttpClientStack extends com.android.volley.toolbox.HttpClientStack implements HttpStack {

    public HttpClientStack(HttpClient client) {
        super(client);
    }
}
