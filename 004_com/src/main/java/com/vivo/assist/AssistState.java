/*
 * Carries the data that message 0 hands to showImpl. By default it is at the origin, not dragging,
 * enabled, and has no label.
 */
package com.vivo.assist;

final class AssistState {
    boolean isDragging;
    boolean isEnabled;
    String label;
    int x;
    int y;

    AssistState() {
        this.x = 0;
        this.y = 0;
        this.isDragging = false;
        this.isEnabled = true;
    }
}
