package com.vivo.sdkplugin.payment.item;

/**
 * One row of a pay channel list (a PayChannel): its channel type, whether it is the chosen one, and the free-pay
 * check box and note it may show.
 */
public abstract class PayItem {
    private boolean checkable;
    private boolean checked;
    private String text;
    private int textVisibility;

    /** The row's channel type (PayChannel's channel). */
    public abstract int getPayType();

    public abstract boolean isSelected();

    public abstract void setSelected(boolean selected);

    public final boolean isCheckable() {
        return checkable;
    }

    public final void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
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
