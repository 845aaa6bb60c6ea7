/*
 * Turns raw touch events on a view into drag gestures for an AssistTouchCallback. A drag begins
 * once the pointer moves past a slop distance from the down point. After that, each move reports
 * the delta since the previous move, and up or cancel reports the end. Events are consumed only
 * after a drag has begun, and that state lasts until the next down event.
 */
package com.vivo.assist;

import android.view.MotionEvent;
import android.view.View;

import com.vivo.unionsdk.ResourceUtil;

public final class AssistTouchListener implements View.OnTouchListener {
    private AssistTouchCallback callback;
    private float lastX = 0.0f;
    private float lastY = 0.0f;
    private boolean isMoved = false;
    private float touchSlop = 0.0f;

    public AssistTouchListener(AssistTouchCallback assistTouchListener) {
        callback = assistTouchListener;
        // The slop comes from a dimension resource and is compared against raw screen coordinates
        // in both axes separately.
        touchSlop = (float) ResourceUtil.getDimension("vivo_assit_touch_slop");
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // ACTION_DOWN records the start point and clears the drag flag, which is the only
            // place it is reset.
            case 0:
                lastX = motionEvent.getRawX();
                lastY = motionEvent.getRawY();
                isMoved = false;
                break;
            // ACTION_UP and ACTION_CANCEL call onTouchEnd only if a drag had started, so a plain
            // tap produces no callback.
            case 1:
            case 3:
                if (isMoved && callback != null) {
                    callback.onTouchEnd();
                }
                break;
            case 2:
                float newX = motionEvent.getRawX();
                float newY = motionEvent.getRawY();
                // lastX and lastY stay at the down point until the drag starts, so the slop is
                // measured from the down point, not per event.
                if (Math.abs(newX - lastX) > touchSlop || Math.abs(newY - lastY) > touchSlop) {
                    if (!isMoved && callback != null) {
                        callback.onDragStart();
                    }
                    isMoved = true;
                }
                if (isMoved && callback != null) {
                    // The first delta after the slop is crossed covers the whole distance from the
                    // down point. For example, with a slop of 10, a 15-pixel move reports 15.
                    callback.onDrag(newX - lastX, newY - lastY);
                }
                if (isMoved) {
                    lastX = newX;
                    lastY = newY;
                }
                break;
            // For ACTION_OUTSIDE with a null callback, control falls into default and nothing
            // happens.
            case 4:
                if (callback != null) {
                    callback.onOutsideTouch();
                    break;
                }
            default:
                break;
        }
        // Returning true once a drag has begun keeps the view's own touch handling, such as click
        // detection, from seeing the rest of the gesture.
        if (isMoved) {
            return true;
        }
        return false;
    }
}
