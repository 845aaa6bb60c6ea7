package com.vivo.unionsdk.network;

import com.vivo.unionsdk.request.RequestError;

/**
 * Why a request failed: the request layer's RequestError (type 0 network, 1 parse, 2 server
 * status, -1 other), read under the names the callers use.
 */
public final class ResponseResult {
    private final RequestError error;

    public ResponseResult(int errorType) {
        this(new RequestError(errorType));
    }

    ResponseResult(RequestError error) {
        this.error = error;
    }

    /** The request layer's error, for the list adapters that read it. */
    public RequestError getError() {
        return this.error;
    }

    public int getCode() {
        return this.error.getServerErrorCode();
    }

    public int getResultCode() {
        return getCode();
    }

    public int getErrorCode() {
        return getCode();
    }

    public String getMessage() {
        return this.error.getServerErrorMsg();
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public String getErrorMsg() {
        return getMessage();
    }

    public String getToast() {
        return this.error.getResponseMessage();
    }

    public String getDetail() {
        return this.error.getResponseData();
    }
}
