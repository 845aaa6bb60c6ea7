/*
 * On each frame of the animation, places the child along the straight line between its two
 * positions and asks for a new layout.
 */
package com.dalrevex.apps.widgets;

import android.animation.ValueAnimator;
import android.view.View;

/** Moves a child of the grid from its old cell's position to its new one as the animation runs. */
final class ChildMoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final MiniGrid grid;
    private final MiniGrid$LayoutParams lp;
    private final int fromX;
    private final int toX;
    private final int fromY;
    private final int toY;
    private final View child;

    ChildMoveUpdateListener(MiniGrid grid, MiniGrid$LayoutParams lp, int fromX, int toX, int fromY, int toY,
            View child) {
        this.grid = grid;
        this.lp = lp;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.child = child;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield Float values. At 0.5 with fromX 10 and toX 50, x is 10 + 40 *
        // 0.5 = 30, and the cast drops any fractional part.
        float fraction = (Float) animation.getAnimatedValue();
        lp.x = (int) (fromX + (toX - fromX) * fraction);
        lp.y = (int) (fromY + (toY - fromY) * fraction);
        child.requestLayout();
    }
}
