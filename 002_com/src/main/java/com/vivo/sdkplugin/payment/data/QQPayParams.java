/*
 * Holds a placed QQ wallet order. The order and recharge numbers come from PayResponse2, and the
 * nine fields below carry what the QQ app is handed to pay it. The accessors are plain, with no
 * checks or defaults, so unset strings stay null and timeStamp stays 0.
 */
package com.vivo.sdkplugin.payment.data;

import com.vivo.sdkplugin.payment.model.PayResponse2;

/** An order placed for QQ wallet pay, with what the QQ app needs to pay it. */
public class QQPayParams extends PayResponse2 {

    private String appId;
    private String tokenId;
    private String pubAcc;
    private String pubAccHint;
    private String nonce;
    /**
     * A long here, while WeixinPayParams keeps its time stamp as a String.
     */
    private long timeStamp;
    private String bargainorId;
    private String sigType;
    private String sig;

    /** The serial number of the order itself. */
    public final String getOrderSerialNumber() {
        // Returns the same value as PayResponse2's getOrderNumber; only the name differs.
        return getOrderNumber();
    }

    /** The serial number of the recharge that pays the order. */
    public final String getTradeSerialNumber() {
        // Reads PayResponse2's recharge order number, not the order number, so it can differ from
        // getOrderSerialNumber whenever a separate recharge order was placed.
        return getRechargeNumber();
    }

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
}
