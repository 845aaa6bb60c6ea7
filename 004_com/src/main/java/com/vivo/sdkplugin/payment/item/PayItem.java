package com.vivo.sdkplugin.payment.item;

/**
 * One row of a pay channel list, as PaymentUtils marks it: its channel type, whether it is the
 * chosen one, and the free-pay check box and note it may show. The rows are the channels of the
 * list (payment.model.PayChannel).
 */
public abstract class PayItem {
    private boolean checkable;
    private String text;
    private int textVisibility;

    public abstract int getPayType();

    public abstract boolean isSelected();

    public abstract void setSelected(boolean selected);

    public abstract void setFreePayChecked(boolean checked);

    public final void setChecked(boolean checked) {
        setFreePayChecked(checked);
    }

    public final boolean isCheckable() {
        return checkable;
    }

    public final void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final int getTextVisibility() {
        return textVisibility;
    }

    public final void setTextVisibility(int textVisibility) {
        this.textVisibility = textVisibility;
    }
}
