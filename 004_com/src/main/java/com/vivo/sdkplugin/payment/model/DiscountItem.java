package com.vivo.sdkplugin.payment.model;

/** A full-reduce offer: from an order of fullConditionAmount on, the discount comes off. */
public class DiscountItem {

    private long fullConditionAmount;
    private long discount;

    public final long getTotalCount() {
        return fullConditionAmount;
    }

    public final void setFullConditionAmount(long amount) {
        this.fullConditionAmount = amount;
    }

    public final long getDiscount() {
        return discount;
    }

    public final void setDiscount(long discount) {
        this.discount = discount;
    }
}
