/*
 * Holds one coupon of the account, set by a parser. Several getters use names that differ from
 * their setters: getTitle reads name, getCode reads ticketCode, isValid reads usable and
 * getLimitList reads items.
 */
package com.vivo.sdkplugin.payment.model;

import java.util.ArrayList;
import java.util.List;

/** A ticket (coupon) of the account: its amount, its name, whether it can be used, and its limits. */
public class PayTicket extends com.vivo.sdkplugin.payment.entity.Ticket {

    private String amount;
    private String name;
    private String ticketCode;
    private boolean usable;
    private List items;
    private int status;
    private int position;

    public final String getAmount() {
        return amount;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }

    public final String getTitle() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getCode() {
        return ticketCode;
    }

    public final void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public final boolean isValid() {
        return usable;
    }

    public final void setUsable(boolean usable) {
        this.usable = usable;
    }

    /**
     * Casts items to ArrayList, so setItems must be given an ArrayList or null; any other List
     * makes this throw ClassCastException.
     */
    public final ArrayList getLimitList() {
        return (ArrayList) items;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    /**
     * This class has no setter for status, so it starts at 0.
     */
    public final int getStatus() {
        return status;
    }

    public final void setPosition(int position) {
        this.position = position;
    }
}
