/*
 * List item describing one transaction. It holds the amount, ticket amount, description, order
 * number, time, account and note as strings, plus the deal type as an int.
 */
package com.vivo.sdkplugin.payment;

import com.vivo.unionsdk.ui.ViewTypeItem;

public final class PaymentDetail extends ViewTypeItem {

    /**
     * String fields start empty rather than null, so getters return "" until a setter replaces the
     * value.
     */
    private String mAmount = "";
    private String mTicketAmount = "";
    private String mDesc = "";
    private String mOrderNum = "";
    private String mTime = "";
    private String mAccount = "";
    private String mNote = "";
    /**
     * The deal type the server sends: 1 is a payment (it carries a ticket amount), any other a
     * recharge.
     */
    private int mType;

    public final String getAmount() {
        return mAmount;
    }

    public final void setAmount(String amount) {
        mAmount = amount;
    }

    public final String getTicketAmount() {
        return mTicketAmount;
    }

    public final void setTicketAmount(String ticketAmount) {
        mTicketAmount = ticketAmount;
    }

    public final String getDesc() {
        return mDesc;
    }

    public final void setDesc(String desc) {
        mDesc = desc;
    }

    public final String getOrderNum() {
        return mOrderNum;
    }

    public final void setOrderNum(String orderNum) {
        mOrderNum = orderNum;
    }

    public final String getTime() {
        return mTime;
    }

    public final void setTime(String time) {
        mTime = time;
    }

    public final String getAccount() {
        return mAccount;
    }

    public final void setAccount(String account) {
        mAccount = account;
    }

    public final String getNote() {
        return mNote;
    }

    public final void setNote(String note) {
        mNote = note;
    }

    public final int getType() {
        return mType;
    }

    /**
     * Returns the same field as getType.
     */
    public final int getDealType() {
        return mType;
    }

    public final void setType(int type) {
        mType = type;
    }

    @Override
    public final String toString() {
        // Only six string fields are printed, and note and type are left out. An amount "6" with
        // everything else empty gives " mAmount:6 mTicketAmount: mDesc: mOrderNum: mTime:
        // mAccount:".
        StringBuffer sb = new StringBuffer();
        sb.append(" mAmount:").append(mAmount);
        sb.append(" mTicketAmount:").append(mTicketAmount);
        sb.append(" mDesc:").append(mDesc);
        sb.append(" mOrderNum:").append(mOrderNum);
        sb.append(" mTime:").append(mTime);
        sb.append(" mAccount:").append(mAccount);
        return sb.toString();
    }
}
