package com.vivo.sdkplugin.payment.model;

import com.vivo.unionsdk.network.EntityResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The cashier's answer for an order: the channels to pay by, the account's balance and tickets, and
 * the settings of paying without a password (withhold): signed, offered, checked by default, and the
 * most one such payment may be.
 */
public class PayInfo extends EntityResponse {

    private int respCode;
    private String respMsg;
    private List payChannels;
    private List fullReduceActivities;
    private String balance;
    private String custService;
    private boolean enough;
    private String orderAmount;
    private String ticketCode;
    private String ticketAmount;
    private boolean withholdStatus;
    private boolean withholdShowSwitch;
    private boolean withholdPayedSwitch;
    private boolean freePayChecked;
    private long withholdLimit;

    public final void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public final void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public final ArrayList getPayChannels() {
        return (ArrayList) payChannels;
    }

    public final ArrayList getChannels() {
        return (ArrayList) payChannels;
    }

    public final void setPayChannels(List payChannels) {
        this.payChannels = payChannels;
    }

    public final void setChannels(List payChannels) {
        this.payChannels = payChannels;
    }

    public final void setFullReduceActivities(List activities) {
        this.fullReduceActivities = activities;
    }

    public final String getBalance() {
        return balance;
    }

    public final void setBalance(String balance) {
        this.balance = balance;
    }

    public final void setCustService(String custService) {
        this.custService = custService;
    }

    public final void setEnough(boolean enough) {
        this.enough = enough;
    }

    public final void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public final void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public final void setTicketAmount(String ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    /** Whether the account has signed up for paying without a password. */
    public final boolean isSign() {
        return withholdStatus;
    }

    public final void setWithholdStatus(boolean signed) {
        this.withholdStatus = signed;
    }

    /** A signed account keeps paying without a password checked, however often it was used. */
    public final boolean isFreePayForced() {
        return withholdStatus;
    }

    public final void setWithholdShowSwitch(boolean show) {
        this.withholdShowSwitch = show;
    }

    public final void setWithholdPayedSwitch(boolean open) {
        this.withholdPayedSwitch = open;
    }

    public final boolean isFreePayChecked() {
        return freePayChecked;
    }

    public final void setFreePayChecked(boolean checked) {
        this.freePayChecked = checked;
    }

    public final void setWithholdCheckSwitch(boolean checked) {
        this.freePayChecked = checked;
    }

    /** The most that one payment without a password may be. */
    public final long getSingleAmount() {
        return withholdLimit;
    }

    public final long getFreePayAmount() {
        return withholdLimit;
    }

    public final void setWithholdLimit(long limit) {
        this.withholdLimit = limit;
    }

    public final String getTicketCode() {
        return ticketCode;
    }

    public final String getTicketAmount() {
        return ticketAmount;
    }

    /** Whether paying without a password is offered to this account. */
    public final boolean isFreePaySwitchOpen() {
        return withholdShowSwitch;
    }

    /** Whether signing up is offered after a payment. */
    public final boolean isPayedSwitchOpen() {
        return withholdPayedSwitch;
    }

    /** The full-reduce tiers, as DiscountItems. */
    public final ArrayList getDiscountList() {
        return fullReduceActivities == null ? null : new ArrayList(fullReduceActivities);
    }
}
