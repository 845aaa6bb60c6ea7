/*
 * Holds the data for one assist card: an id fixed at construction, title, description, action
 * string, icon, a visibility flag and a badge count. It has plain accessors and no logic.
 */
package com.vivo.assist;

import android.graphics.drawable.Drawable;

public final class AssistCard {

    private long cardId;

    private String title;

    private String description;

    private String action;

    /**
     * Only written here: there is a setter but no getter.
     */
    private Drawable icon;

    // 是否可见
    private boolean visible = false;

    /**
     * Starts at zero; the setter takes any int without a range check.
     */
    private int badgeCount = 0;

    public AssistCard(long id) {
        this.cardId = id;
    }

    public final long getCardId() {
        return this.cardId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getAction() {
        return this.action;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final int getBadgeCount() {
        return badgeCount;
    }

    public final void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

}
