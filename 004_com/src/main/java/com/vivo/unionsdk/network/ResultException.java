package com.vivo.unionsdk.network;

import com.dalrevex.volley.p;

/**
 * A failed response, carrying the ResponseResult that ResponseParser built for it, so that
 * EntityRequest hands that result, with the server's code and message, to the listener.
 */
public final class ResultException extends p {
    private final ResponseResult result;

    public ResultException(ResponseResult result, String message) {
        super(message);
        this.result = result;
    }

    public ResponseResult getResult() {
        return this.result;
    }
}
