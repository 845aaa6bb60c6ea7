/*
 * Carries one queried order result as plain getters and setters. Every field is set by the caller
 * and returned unchanged, with no parsing, range checks or defaults beyond Java's own.
 */
package com.vivo.sdkplugin.payment.entity;

import com.vivo.unionsdk.network.EntityResponse;

/**
 * An order's result as the server queried it: the result code ("200" paid, "201" timed out, "203"
 * part paid, else failed) with its message, and the amounts in hundredths as the server's strings.
 */
public class PayResultEntity extends EntityResponse {

    /**
     * The code is a string, so compare it with equals, as in "200".equals(getResultCode()), not as
     * a number. It stays null until set.
     */
    private String resultCode;
    private String resultMessage;
    /**
     * The amounts stay as the server's strings, for example "600" for 6.00 under the hundredths
     * rule. Callers parse them and must handle null or non-numeric text.
     */
    private String rechargeAmount;
    private String ticketAmount;
    private String deductAmount;
    /**
     * This is the one amount held as a number. It defaults to 0, which cannot be told apart from
     * an explicit zero discount.
     */
    private long discountAmount;
    private String balance;
    private String remindPrice;
    private String cardAmount;
    private String price;
    /**
     * It is false until set, so a result built without it reads as not paid by card.
     */
    private boolean cardPay;

    public final String getResultCode() {
        return resultCode;
    }

    public final void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public final String getResultMessage() {
        return resultMessage;
    }

    public final void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public final String getRechargeAmount() {
        return rechargeAmount;
    }

    public final void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public final String getTicketAmount() {
        return ticketAmount;
    }

    public final void setTicketAmount(String ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public final String getDeductAmount() {
        return deductAmount;
    }

    public final void setDeductAmount(String deductAmount) {
        this.deductAmount = deductAmount;
    }

    public final long getDiscountAmount() {
        return discountAmount;
    }

    public final void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public final String getBalance() {
        return balance;
    }

    public final void setBalance(String balance) {
        this.balance = balance;
    }

    public final String getRemindPrice() {
        return remindPrice;
    }

    public final void setRemindPrice(String remindPrice) {
        this.remindPrice = remindPrice;
    }

    public final String getCardAmount() {
        return cardAmount;
    }

    public final void setCardAmount(String cardAmount) {
        this.cardAmount = cardAmount;
    }

    public final String getPrice() {
        return price;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final boolean isCardPay() {
        return cardPay;
    }

    public final void setCardPay(boolean cardPay) {
        this.cardPay = cardPay;
    }
}
