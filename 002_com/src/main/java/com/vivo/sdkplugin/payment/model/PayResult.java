package com.vivo.sdkplugin.payment.model;

/**
 * The outcome of a payment without a password: its code and message, with the recharge order that
 * BasePaymentHandler keeps, as for any pay answer.
 */
public class PayResult extends PayResponse2 {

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
