package com.vivo.sdkplugin.payment.model;

import com.vivo.unionsdk.request.LoadResult;

/** The outcome of a payment without a password: its code and message. */
public class PayResult extends LoadResult {

    private int resultCode;
    private String resultMsg;

    public final int getResultCode() {
        return resultCode;
    }

    public final void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public final String getResultMsg() {
        return resultMsg;
    }

    public final void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
