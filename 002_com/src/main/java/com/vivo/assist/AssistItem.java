/*
 * Holds one entry of the floating assist panel: a fixed id plus a changeable icon URL, title,
 * command string, icon drawable, notify flag and type. FloatingPanel renders a list of these,
 * AssistItemViewHolder reads the URL, title and notify flag, and AssistItemClickListener sends the
 * command and clears the notify flag after a tap.
 */
package com.vivo.assist;

import android.graphics.drawable.Drawable;

public final class AssistItem {
    private long id;
    private String iconUrl;
    private String title;
    private String command;
    private Drawable icon;
    /**
     * Defaults to false, so a new item shows no badge until setNotify(true) is called.
     */
    private boolean notify = false;
    private int type = 0;

    public AssistItem(long id) {
        this.id = id;
    }

    public final long getId() {
        return id;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getCommand() {
        return command;
    }

    public final void setCommand(String command) {
        this.command = command;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final boolean isNotify() {
        return notify;
    }

    public final void setNotify(boolean notify) {
        this.notify = notify;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
