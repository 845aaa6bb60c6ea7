package com.vivo.sdkplugin.payment.model;

/** {@link DiscountItem} under the name part 002's parsers use. */
public class FullReduceActivity extends DiscountItem {
}
