package com.vivo.sdkplugin.payment.entity;

/**
 * A ticket (coupon) as the coupon list hands it on: its code and amount. The bean is
 * {@link com.vivo.sdkplugin.payment.model.PayTicket}.
 */
public abstract class Ticket {

    public abstract String getCode();

    public abstract String getAmount();
}
