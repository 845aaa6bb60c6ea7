/*
 * Data holder for one pushed notice: content, title, duration, priority, index and a dismissible
 * flag. There is no constructor, so the fields start as null, zero or false until set, and index
 * has only a setter.
 */
package com.vivo.assist;

/**
 * 推送信息项
 */
public final class NotifyItem {

    private String content;

    private String title;

    private int duration;

    private int priority;

    private int index;

    private boolean dismissible;

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * NotifyClickListener uses this value for the stored notify count and the click report.
     */
    public final int getPriority() {
        return this.priority;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final boolean isDismissible() {
        return dismissible;
    }

    public final void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }
}
