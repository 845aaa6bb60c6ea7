/*
 * Holds the status and order data common to order and recharge answers: parsers fill it, and
 * payment handlers read it. Subclasses add the fields that a single channel needs. Amounts and
 * numbers stay the strings they were set with, with no parsing.
 */
package com.vivo.sdkplugin.payment.model;

import com.vivo.unionsdk.request.LoadResult;

/** The answer to an order or recharge request: its status, the order and the recharge order placed. */
public class PayResponse2 extends LoadResult {

    /**
     * A String here, while TicketsResponse keeps its respCode as an int.
     */
    private String respCode;
    private String respMsg;
    private String orderAmount;
    private String orderNumber;
    private String rechargeOrderAmount;
    private String rechargeOrderNumber;
    /**
     * AliPay.handlePayData passes this value to AliPayTask as the Alipay order string.
     */
    private String extraInfo;
    private int followed;

    public final String getRespCode() {
        return respCode;
    }

    public final void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public final String getRespMsg() {
        return respMsg;
    }

    public final void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public final void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public final String getOrderNumber() {
        return orderNumber;
    }

    public final void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * The getter and setter names differ (getRechargeAmount, setRechargeOrderAmount), but both
     * work on rechargeOrderAmount.
     */
    public final String getRechargeAmount() {
        return rechargeOrderAmount;
    }

    public final void setRechargeOrderAmount(String amount) {
        this.rechargeOrderAmount = amount;
    }

    /**
     * QQPayParams.getTradeSerialNumber reads this same value.
     */
    public final String getRechargeNumber() {
        return rechargeOrderNumber;
    }

    public final void setRechargeOrderNumber(String number) {
        this.rechargeOrderNumber = number;
    }

    public final String getExtraInfo() {
        return extraInfo;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final void setFollowed(int followed) {
        this.followed = followed;
    }
}
