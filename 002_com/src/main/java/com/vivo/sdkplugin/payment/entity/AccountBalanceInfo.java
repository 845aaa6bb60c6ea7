/*
 * Holds the amounts of an order paid from the account's balance, tickets and card balance, as
 * strings set by a parser. Apart from the inherited PayResponse2 getters, needAmount is the only
 * value this class lets a caller read back.
 */
package com.vivo.sdkplugin.payment.entity;

import com.vivo.sdkplugin.payment.model.PayResponse2;

/** An order paid from the account's balance, tickets and card balance, and what it still needs. */
public class AccountBalanceInfo extends PayResponse2 {

    private String deductAmount;
    private String ticketAmount;
    private String balance;
    /**
     * The amount the order still needs after deductions, the one amount with a getter here.
     */
    private String needAmount;
    private boolean czk;
    private String czkBalance;
    /**
     * The only amount kept as a number (a long) rather than as a string.
     */
    private long discount;

    public final void setDeductAmount(String deductAmount) {
        this.deductAmount = deductAmount;
    }

    public final void setTicketAmount(String ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public final void setBalance(String balance) {
        this.balance = balance;
    }

    public final String getNeedAmount() {
        return needAmount;
    }

    public final void setNeedAmount(String needAmount) {
        this.needAmount = needAmount;
    }

    public final void setCzk(boolean czk) {
        this.czk = czk;
    }

    public final void setCzkBalance(String czkBalance) {
        this.czkBalance = czkBalance;
    }

    public final void setDiscount(long discount) {
        this.discount = discount;
    }
}
