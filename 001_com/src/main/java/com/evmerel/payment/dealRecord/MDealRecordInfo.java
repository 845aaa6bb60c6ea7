/*
 * Holds one transaction record as plain strings and carries it between screens: it is Serializable
 * so it can ride in an Intent extra. Every field starts as "", so getters never return null unless
 * a setter was given null. The type field drives how the record is shown: "1" is treated as a
 * purchase elsewhere, and any other value as a recharge.
 */
package com.evmerel.payment.dealRecord;

import java.io.Serializable;

public class MDealRecordInfo implements Serializable {
    private String amount = "";
    private String ticketAmount = "";
    private String desc = "";
    /**
     * Only the value "1" is checked by readers; the default "" and any other value count as a
     * recharge.
     */
    private String type = "";
    private String orderNum = "";
    private String time = "";
    private String account = "";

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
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

    @Override
    public String toString() {
        // The summary labels every field except type, so two records that differ only in type
        // print alike.
        StringBuffer sb = new StringBuffer();
        sb.append(" amount:").
                append(getAmount()).
                append(" ticketAmount:").
                append(getTicketAmount()).
                append(" desc:").
                append(getDesc()).
                append(" orderNum:").
                append(getOrderNum()).
                append(" time:").
                append(getTime()).
                append(" account:").
                append(getAccount());
        return sb.toString();
    }
}
