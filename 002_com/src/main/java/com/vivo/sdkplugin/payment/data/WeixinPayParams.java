/*
 * Holds a placed WeChat order. The order and recharge numbers come from PayResponse2, and the
 * seven fields below carry what the WeChat app is given to pay it. The accessors are plain, so an
 * unset field stays null.
 */
package com.vivo.sdkplugin.payment.data;

import com.vivo.sdkplugin.payment.model.PayResponse2;

/** An order placed for WeChat pay, with what the WeChat app needs to pay it. */
public class WeixinPayParams extends PayResponse2 {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * Kept as a String, unlike the long time stamp in QQPayParams.
     */
    private String timeStamp;
    private String packageValue;
    private String sign;

    public final String getAppId() {
        return appId;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final String getPartnerId() {
        return partnerId;
    }

    public final void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public final String getPrepayId() {
        return prepayId;
    }

    public final void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public final String getNonceStr() {
        return nonceStr;
    }

    public final void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public final String getTimeStamp() {
        return timeStamp;
    }

    /**
     * Spelled setTimestamp with a lowercase s, so it does not pair by name with getTimeStamp;
     * callers must use this spelling.
     */
    public final void setTimestamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public final String getPackageValue() {
        return packageValue;
    }

    /**
     * Named setPackage while its getter is getPackageValue; both work on packageValue.
     */
    public final void setPackage(String packageValue) {
        this.packageValue = packageValue;
    }

    public final String getSign() {
        return sign;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }
}
