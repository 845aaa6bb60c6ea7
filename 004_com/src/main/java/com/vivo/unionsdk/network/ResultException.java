package com.vivo.unionsdk.network;

import com.android.volley.ParseError;

/**
 * A failed response, carrying the ResponseResult that ResponseParser built for it, so that
 * EntityRequest hands that result, with the server's code and message, to the listener.
 */
public final class ResultException extends ParseError {
    private final ResponseResult result;
    private final String message;

    public ResultException(ResponseResult result, String message) {
        this.result = result;
        this.message = message;
    }

    public ResponseResult getResult() {
        return this.result;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
