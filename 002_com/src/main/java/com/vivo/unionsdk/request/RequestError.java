/*
 * Describes a failed request: an error type chosen by the caller, plus a server code and message
 * that stay -1 and null until set. Type 0 takes its message from a string resource. EntityRequest
 * uses 0 for network and timeout failures, 1 for parse failures, 2 for server errors and -1 for
 * anything else.
 */
package com.vivo.unionsdk.request;

import com.vivo.unionsdk.ResourceUtils;

public final class RequestError {
    private int errorType = -1;
    private int serverErrorCode = -1;
    private String serverErrorMsg;
    private boolean skipped = false;
    private String responseData;
    private String responseMessage;

    public RequestError(int errorType) {
        this.errorType = errorType;
        if (errorType == 0) {
            this.serverErrorMsg = ResourceUtils.getString("vivo_load_network_error");
        }
    }

    public final int getErrorType() {
        return this.errorType;
    }

    public final String getResponseMessage() {
        return this.responseMessage;
    }

    public final String getResponseData() {
        return this.responseData;
    }

    public final void setServerErrorCode(int errorCode) {
        this.serverErrorCode = errorCode;
    }

    public final int getServerErrorCode() {
        return this.serverErrorCode;
    }

    public final void setServerErrorMsg(String msg) {
        this.serverErrorMsg = msg;
    }

    public final String getServerErrorMsg() {
        return this.serverErrorMsg;
    }
}
