/*
 * getTickets never returns null: the field starts empty, and setTickets turns null into an empty
 * list and otherwise copies the given one.
 */
package com.vivo.sdkplugin.payment.entity;

import com.vivo.unionsdk.network.EntityResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's tickets for an order, usable ones first.
 */
public class TicketListInfo extends EntityResponse {

    private ArrayList tickets = new ArrayList();

    /**
     * Returns the held list itself, so a caller's edits change this object.
     */
    public final ArrayList getTickets() {
        return tickets;
    }

    public final void setTickets(List tickets) {
        this.tickets = tickets == null ? new ArrayList() : new ArrayList(tickets);
    }
}
