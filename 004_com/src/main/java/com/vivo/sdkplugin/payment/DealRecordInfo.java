/*
 * Holds one deal record as plain get/set fields, with nothing checked or converted. A new record
 * has null strings and type 0, and 0 counts as a recharge.
 */
package com.vivo.sdkplugin.payment;

/** One deal record: type 1 is a purchase, any other a recharge. */
public class DealRecordInfo {
    /**
     * Amounts, time and discount are kept as given text, so any parsing, formatting or arithmetic
     * is up to the caller, which must also cope with null.
     */
    private String amount;
    private String ticketAmount;
    private String desc;
    /**
     * 1 marks a purchase, and any other value marks a recharge, including the default 0 and
     * negative numbers.
     */
    private int type;
    /**
     * Order number and account are opaque strings that are stored and returned unchanged.
     */
    private String orderNum;
    private String time;
    private String account;
    private String discount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(String ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
