package com.vivo.unionsdk.request;

import com.android.volley.ParseError;

/**
 * A failed response, carrying the RequestError that ResponseParser built for it, so that
 * EntityRequest hands that error, with the server's code and message, to the listener.
 */
public final class RequestException extends ParseError {
    private final RequestError error;
    private final String message;

    public RequestException(RequestError error, String message) {
        this.error = error;
        this.message = message;
    }

    public RequestError getError() {
        return this.error;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
