package com.vivo.sdkplugin.payment;

/**
 * Told which ticket (coupon) was chosen for a client package's order; position -1 means none.
 */
public interface PayResultListener {

    void onTicketSelected(int position, String ticketCode, String ticketAmount);
}
