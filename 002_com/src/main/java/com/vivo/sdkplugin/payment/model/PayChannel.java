/*
 * Holds one payment option in a channel list. One channel code is reachable through three getters
 * and two setters, and one offer description through two getters and two setters, so code using
 * either name sees the same value. Position, recommended, selected and freePayChecked are the
 * option's place and state in the list.
 */
package com.vivo.sdkplugin.payment.model;

import com.vivo.sdkplugin.payment.item.PayItem;

/**
 * One way to pay in a channel list: its code (1 Alipay, 2 UnionPay, 4 card, 5 J card, 7 WeChat,
 * 8 QQ wallet), the offer running on it, and its place and state in the list.
 */
public class PayChannel extends PayItem {

    /**
     * Read by getChannel, getPayType and getChannelType and written by setChannel and setPayType,
     * so the last setter called wins.
     */
    private int channel;
    /**
     * Written through setType, not through a setter named after the field.
     */
    private int activityType;
    /**
     * Read by getActivityDesc and getDescription, and written by setDesc and setDescription.
     */
    private String activityDesc;
    private String name;
    private String iconUrl;
    private int position;
    private boolean recommended;
    private boolean selected;
    private boolean freePayChecked;

    public final int getChannel() {
        return channel;
    }

    public final void setChannel(int channel) {
        this.channel = channel;
    }

    public final int getPayType() {
        return channel;
    }

    public final void setPayType(int payType) {
        this.channel = payType;
    }

    public final int getChannelType() {
        return channel;
    }

    public final int getActivityType() {
        return activityType;
    }

    public final void setType(int activityType) {
        this.activityType = activityType;
    }

    public final String getActivityDesc() {
        return activityDesc;
    }

    public final String getDescription() {
        return activityDesc;
    }

    public final void setDesc(String desc) {
        this.activityDesc = desc;
    }

    public final void setDescription(String desc) {
        this.activityDesc = desc;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final boolean isRecommended() {
        return recommended;
    }

    public final void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Paying without a password is offered through Alipay only. */
    public final boolean isFreePaySupported() {
        // Derived from the code, not stored: channel 1 gives true, while 7 (WeChat) gives false,
        // whatever freePayChecked holds.
        return channel == 1;
    }

    public final boolean isFreePayChecked() {
        return freePayChecked;
    }

    public final void setFreePayChecked(boolean freePayChecked) {
        this.freePayChecked = freePayChecked;
    }
}
