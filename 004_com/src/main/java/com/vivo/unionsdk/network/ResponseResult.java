package com.vivo.unionsdk.network;

import com.vivo.unionsdk.ResourceUtil;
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

    /** The server's message; a failure that brought none (not reached, a 404, an unreadable answer) tells of the network. */
    public String getMessage() {
        String message = this.error.getServerErrorMsg();
        return message != null ? message : ResourceUtil.getString("vivo_load_network_error");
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
