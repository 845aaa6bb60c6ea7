package com.vivo.unionsdk.request;

import com.dalrevex.volley.p;

/**
 * A failed response, carrying the RequestError that ResponseParser built for it, so that
 * EntityRequest hands that error, with the server's code and message, to the listener.
 */
public final class RequestException extends p {
    private final RequestError error;

    public RequestException(RequestError error, String message) {
        super(message);
        this.error = error;
    }

    public RequestError getError() {
        return this.error;
    }
}
