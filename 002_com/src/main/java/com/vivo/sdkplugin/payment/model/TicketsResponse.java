/*
 * Holds the ticket answer for an order: the response code as an int, the message, the order amount
 * and number, and the tickets, which only getTickets exposes.
 */
package com.vivo.sdkplugin.payment.model;

import com.vivo.unionsdk.request.LoadResult;

import java.util.List;

/** The account's tickets for an order. */
public class TicketsResponse extends LoadResult {

    private int respCode;
    private String respMsg;
    private String orderAmount;
    private String orderNumber;
    private List tickets;

    public final void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public final void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public final void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public final void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Returns the stored list as set, which is null until setTickets is called.
     */
    public final List getTickets() {
        return tickets;
    }

    public final void setTickets(List tickets) {
        this.tickets = tickets;
    }
}
