/*
 * Receives the gestures reported by AssistTouchListener: an outside touch, drag start, per-move
 * drag deltas and drag end.
 */
package com.vivo.assist;

public interface AssistTouchCallback {
    void onOutsideTouch();

    void onTouchEnd();

    void onDrag(float x, float y);

    void onDragStart();
}
