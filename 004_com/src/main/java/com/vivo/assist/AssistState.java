package com.vivo.assist;

final class AssistState {
    boolean isDragging;
    boolean isEnabled;
    String label;
    int x;
    int y;

    private AssistState() {
        this.x = 0;
        this.y = 0;
        this.isDragging = false;
        this.isEnabled = true;
    }

    /**
     * The byte argument is ignored. Defaults are position 0,0, not dragging, enabled, and a null
     * label.
     */
    AssistState(byte b) {
        this();
    }
}
