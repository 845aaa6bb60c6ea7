package com.vivo.sdkplugin.payment.entity;

import com.vivo.sdkplugin.payment.model.PayResponse2;

/**
 * The answer to a QQ wallet pay order: the order placed and what the QQ wallet needs to pay it.
 */
public final class QQPayParams extends PayResponse2 {

    private String appId;
    private String tokenId;
    private String pubAcc;
    private String pubAccHint;
    private String nonce;
    private long timeStamp;
    private String bargainorId;
    private String sigType;
    private String sig;

    public final String getAppId() {
        return appId;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final String getTokenId() {
        return tokenId;
    }

    public final void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public final String getPubAcc() {
        return pubAcc;
    }

    public final void setPubAcc(String pubAcc) {
        this.pubAcc = pubAcc;
    }

    public final String getPubAccHint() {
        return pubAccHint;
    }

    public final void setPubAccHint(String pubAccHint) {
        this.pubAccHint = pubAccHint;
    }

    public final String getNonce() {
        return nonce;
    }

    public final void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public final long getTimeStamp() {
        return timeStamp;
    }

    public final void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public final String getBargainorId() {
        return bargainorId;
    }

    public final void setBargainorId(String bargainorId) {
        this.bargainorId = bargainorId;
    }

    public final String getSigType() {
        return sigType;
    }

    public final void setSigType(String sigType) {
        this.sigType = sigType;
    }

    public final String getSig() {
        return sig;
    }

    public final void setSig(String sig) {
        this.sig = sig;
    }

    /** The order placed is the serial number a single-player game pays. */
    public final String getOrderSerialNumber() {
        return getOrderNumber();
    }

    /** The recharge order placed is the serial number an online game pays. */
    public final String getTradeSerialNumber() {
        return getRechargeNumber();
    }
}
